package app.status.support;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.status.ui.DeferredActionRunnable;
import app.statussaver.StatusFiles;

import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.R;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialog click listener that forwards the user's pick to the owning
 * activity.
 *
 * <p>{@code kind} picks which behaviour applies:
 * <ul>
 *   <li>{@link #THEME_OPTION}: applies the night mode for the picked theme,
 *       recreates the activity and persists the choice under
 *       {@code "select_theme"}.</li>
 *   <li>{@link #CHOOSE_APP_OPTION}: shows the picked app name, persists it under
 *       {@code "select_ac"}, switches the tab and resets the status chip.</li>
 *   <li>any other kind: deletes the file and removes it from the viewer.</li>
 * </ul>
 */
public final class OptionDialogListener implements DialogInterface.OnClickListener {

    public static final int THEME_OPTION = 0;
    public static final int CHOOSE_APP_OPTION = 1;
    public static final int DELETE_OPTION = 2;

    public final int kind;

    public final AppCompatActivity owner;

    public final Serializable payload;

    /**
     * payload must match kind: an AtomicInteger for THEME_OPTION, a String[] for CHOOSE_APP_OPTION, a
     * File otherwise. owner must be a MainActivity for the first two and a StatusViewFullActivity
     * otherwise, or the casts throw.
     */
    public OptionDialogListener(AppCompatActivity owner, Serializable payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case THEME_OPTION:
                MainActivity activity = (MainActivity) owner;
                AtomicInteger checkedItem = (AtomicInteger) payload;
                // Reads the AtomicInteger, not which, so the index ChoiceDialogListener stored on
                // an item tap decides the theme. Values outside 0 to 2 skip recreate but are still
                // saved.
                switch (checkedItem.get()) {
                    case 0:
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                        activity.recreate();
                        break;
                    case 1:
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                        activity.recreate();
                        break;
                    case 2:
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                        activity.recreate();
                        break;
                }
                AppPreferences.get((MainActivity) owner)
                        .edit()
                        .putInt("select_theme", checkedItem.get())
                        .apply();
                break;
            case CHOOSE_APP_OPTION:
                MainActivity mainActivity = (MainActivity) owner;
                String[] appName = (String[]) payload;
                // A which outside appName throws ArrayIndexOutOfBoundsException before anything is
                // stored.
                String app = appName[which];
                mainActivity.binding.changeAc.setText(app);
                // The index is saved before selectTab runs.
                AppPreferences.get(mainActivity).edit().putInt("select_ac", which).apply();
                mainActivity.selectTab(which);
                // Same chip reset as in MainActivityCallbacks.onRefresh().
                mainActivity.binding.wChipGroup.check(R.id.chip_status);
                dialog.dismiss();
                break;
            default:
                StatusViewFullActivity viewerActivity = (StatusViewFullActivity) owner;
                File file = (File) payload;
                try {
                    // The list entry and adapter row are removed only when delete() returns true;
                    // false leaves both in place.
                    if (file.delete()) {
                        // The entry is removed before the adapter is told of the same position, so
                        // both work from the list without it.
                        viewerActivity.fileList.remove(viewerActivity.currentPosition);
                        viewerActivity.viewAdapter.notifyItemRangeRemoved(viewerActivity.currentPosition, 1);
                        StatusFiles.showToast(viewerActivity, "Delete Successfully");
                        viewerActivity.runOnUiThread(new DeferredActionRunnable(viewerActivity, false, 0));
                        // Deleting the last item hands over to handleEmptyList.
                        if (viewerActivity.fileList.size() == 0) {
                            viewerActivity.handleEmptyList();
                        }
                    } else {
                        Toast.makeText(viewerActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // throwing.
                    Toast.makeText(viewerActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed in every outcome, including failures.
                dialog.dismiss();
                break;
        }
    }
}
