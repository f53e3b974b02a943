package alert;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog, built by AlertBuilder.
 */
public class AppAlertDialog extends AlertDialog {

    public AppAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
