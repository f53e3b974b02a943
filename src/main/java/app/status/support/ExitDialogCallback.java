/*
 * Replaces MainActivity's back behaviour with a dialog built from the dialog_exit layout. The
 * layout's rating bar goes to RatingChangeListener and its exit button to
 * MainActivityClickListener. While the callback is enabled, each back press inflates a new layout
 * and shows a new dialog.
 */
package app.status.support;

import android.view.View;
import android.widget.RatingBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.dialog.MaterialAlertDialogBuilder;

import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.R;

/**
 * MainActivity's back press: asks for a rating and offers to exit.
 */
public final class ExitDialogCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public ExitDialogCallback(MainActivity activity, boolean enabled) {
        // enabled decides whether back presses reach this callback at all.
        super(enabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // Inflated with no parent because the dialog adds the layout as its custom view.
        LinearLayoutCompat layout = (LinearLayoutCompat) activity.getLayoutInflater().inflate(R.layout.dialog_exit, null, false);
        ((RatingBar) layout.findViewById(R.id.rating_bar)).setOnRatingBarChangeListener(new RatingChangeListener(activity));
        View exitButton = layout.findViewById(R.id.exit_btn);
        exitButton.setOnClickListener(new MainActivityClickListener(activity, MainActivityClickListener.EXIT_CLICK));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle("Do you want to exit?");
        builder.setCustomView(layout);
        builder.create().show();
    }
}
