/*
 * Shows or hides the SavedActivity progress dialog depending on mode, and on hiding also shows the
 * loaded statuses.
 */
package app.status.ui;

import app.statussaver.StatusFiles;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.SavedActivity;

public final class DialogRunnable
        implements Runnable
{
    public final SavedActivity activity;

    public final int mode;

    public DialogRunnable(SavedActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (mode) {
        case 0:
            (activity.progressDialog = StatusFiles.buildProgressDialog(activity)).show();
            break;
        default:
            // Any mode but 0 dismisses the dialog stored by an earlier mode-0 run, so the two must
            // run in that order.
            activity.progressDialog.dismiss();
            activity.showStatuses();
        }
    }
}
