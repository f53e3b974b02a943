package app.status.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.statussaver.StatusFiles;

import recycler.RecyclerAdapter;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.SavedActivity;

import java.io.File;

/**
 * Confirms a delete dialog: deletes the file, then updates the saved list or tells the activity.
 */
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
    public final void onClick(DialogInterface dialog, int i2)
    {
        File file = this.file;
        SavedActivity activity2 = this.activity;
        try {
            if (file.delete()) {
                StatusFiles.showToast(activity2, "Delete Successfully");
                int i4 = this.position;
                try {
                    // Position -1 means no list row is tied to the file, so the activity handles
                    // the deletion through onFileDeleted.
                    if (i4 == -1) {
                        activity2.onFileDeleted();
                    } else {
                        // The list entry is removed before notifyItemRangeRemoved so the adapter
                        // count matches.
                        activity2.statusList.remove(i4);
                        RecyclerAdapter r0 = activity2.adapter;
                        r0.notifyItemRangeRemoved(i4, 1);
                    }
                } catch (Exception e) {
                    Toast.makeText(activity2, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // File.delete returns false rather than throwing when the file can't be removed.
                Toast.makeText(activity2, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
            Toast.makeText(activity2, "" + e2.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed on every path, including failures.
        dialog.dismiss();
    }
}
