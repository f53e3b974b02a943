package androidx.fragment.app;

import android.view.View;
import android.widget.RatingBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.dialog.MaterialAlertDialogBuilder;
import app.status.support.MainActivityClickListener;
import app.status.support.RatingChangeListener;

import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.R;

/**
 * MainActivity's back press: asks for a rating and offers to exit.
 */
public final class e0_2 extends OnBackPressedCallback {
    public final MainActivity activity;
    public final int kind;

    public e0_2(MainActivity activity, boolean enabled, int kind) {
        super(enabled);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        LinearLayoutCompat layout = (LinearLayoutCompat) activity.getLayoutInflater().inflate(R.layout.dialog_exit, null, false);
        ((RatingBar) layout.findViewById(R.id.rating_bar)).setOnRatingBarChangeListener(new RatingChangeListener(activity));
        View exitButton = layout.findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(new MainActivityClickListener(activity, 0));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle("Do you want to exit?");
        builder.setCustomView(layout);
        builder.create().show();
    }
}
