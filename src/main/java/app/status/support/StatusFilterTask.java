package app.status.support;

import android.os.Handler;

import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

import java.util.ArrayList;

/** Background worker: shows the loading dialog, collects the statuses of
 * statusList that match the requested file type and posts the results
 * back to the UI thread. */
public final class StatusFilterTask implements Runnable {

    public final MainActivity activity;
    public final Handler handler;
    public final ArrayList<StatusModel> results;
    public final boolean imagesOnly;

    public StatusFilterTask(MainActivity activity, Handler handler,
                            boolean imagesOnly, ArrayList<StatusModel> results) {
        this.activity = activity;
        this.handler = handler;
        this.imagesOnly = imagesOnly;
        this.results = results;
    }

    @Override
    public void run() {
        // This runs on a worker thread, so the dialog is shown through the handler.
        handler.post(new MainActivityUiTask(activity, MainActivityUiTask.SHOW_FILTERING));
        for (Object item : activity.statusList) {
            StatusModel statusModel = (StatusModel) item;
            String path = statusModel.getFile_path();
            // endsWith is case-sensitive. A ".JPG" or ".jpeg" path counts as neither image nor
            // video, and a null path throws.
            boolean keep = imagesOnly
                    ? (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".webp"))
                    : path.endsWith(".mp4");
            if (keep) results.add(statusModel);
        }
        // results is complete before this post and reaches MainActivityFollowUpTask one second
        // later.
        handler.postDelayed(new MainActivityFollowUpTask(activity, MainActivityFollowUpTask.SHOW_FILTERED, results), 1000);
    }
}
