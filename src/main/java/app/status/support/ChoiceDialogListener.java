package app.status.support;

import android.content.DialogInterface;

import com.dorraro.download.whatsapp.android11.MainActivity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialog click listener for {@code MainActivity}.
 *
 * <p>{@code kind} picks which behaviour applies:
 * <ul>
 *   <li>{@link #SELECT_OPTION}: asks the activity for the folder of the
 *       selected app</li>
 *   <li>any other kind: stores the clicked index in the target
 *       {@link AtomicInteger}</li>
 * </ul>
 */
public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

    /**
     * onClick never matches SETTINGS_OPTION; like every value other than 0 it takes the
     * AtomicInteger branch.
     */
    public static final int SELECT_OPTION = 0;
    public static final int SETTINGS_OPTION = 1;

    public final int kind;
    /**
     * Must be a MainActivity for SELECT_OPTION and an AtomicInteger otherwise, or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public ChoiceDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case SELECT_OPTION:
                ((MainActivity) target).requestFolderForTab(AppPreferences.getSelectedApp((MainActivity) target));
                break;
            default:
                ((AtomicInteger) target).set(which);
                break;
        }
    }
}
