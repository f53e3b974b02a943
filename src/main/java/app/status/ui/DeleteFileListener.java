/*
 * Runs when the delete dialog is confirmed: it removes the file from disk, then updates the
 * SavedActivity list for the given row, reporting each outcome with a toast.
 */
package app.status.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.statussaver.StatusFiles;

import recycler.RecyclerAdapter;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.SavedActivity;

import java.io.File;

public final class DeleteFileListener implements DialogInterface.OnClickListener {

    public final SavedActivity activity;

    public final File file;
    public final int position;

    public DeleteFileListener(SavedActivity activity, File file, int position) {
        this.activity = activity;
        this.file = file;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        File file = this.file;
        SavedActivity activity = this.activity;
        try {
            if (file.delete()) {
                StatusFiles.showToast(activity, "Delete Successfully");
                int position = this.position;
                try {
                    // A position of -1 marks no list row, so the activity's own onFileDeleted
                    // handles the follow-up instead of a row removal.
                    if (position == -1) {
                        activity.onFileDeleted();
                    } else {
                        // The backing list is shortened before notifyItemRangeRemoved so that the
                        // adapter's count already matches the one-item removal it is told about.
                        activity.statusList.remove(position);
                        RecyclerAdapter adapter = activity.adapter;
                        adapter.notifyItemRangeRemoved(position, 1);
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Both catches only show a toast, so the dialog is dismissed on success, failure and
        // exception alike.
        dialog.dismiss();
    }
}
