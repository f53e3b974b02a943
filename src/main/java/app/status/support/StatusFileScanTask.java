/*
 * Fills MainActivity's statusList from a status folder as a Runnable, and reports its progress by
 * posting tasks to the given Handler. It posts a loading state first. On Android 11 and above it
 * lists the folder as document-tree entries through the activity, and otherwise it uses the File
 * array it was given. Either way the entries are sorted, filtered by extension and appended, and
 * the loaded state is posted one second later.
 */
package app.status.support;

import com.dorraro.download.whatsapp.android11.MainActivity;

import sorting.SortOrderComparator;

import app.statussaver.DocumentEntry;
import app.statussaver.StatusFiles;
import app.support.IoUtils;

public final class StatusFileScanTask implements Runnable {
    public final android.os.Handler handler;
    public final java.lang.String directoryPath;
    public final MainActivity activity;
    /**
     * This array is read only below Android 11. If it is null, nothing is added but the loaded
     * state is still posted.
     */
    public final java.io.File[] files;

    public StatusFileScanTask(MainActivity activity, android.os.Handler handler, java.lang.String directoryPath, java.io.File[] files) {
        this.activity = activity;
        this.handler = handler;
        this.directoryPath = directoryPath;
        this.files = files;
    }

    @Override
    public final void run() {
        android.os.Handler handler = this.handler;
        java.lang.String directoryPath = this.directoryPath;
        MainActivity mainActivity = this.activity;
        // Any exception skips the delayed STATUSES_LOADED post and posts MainActivityFollowUpTask
        // SCAN_FAILED instead.
        try {
            handler.post(new MainActivityUiTask(mainActivity, MainActivityUiTask.SHOW_LOADING));
            if (StatusFiles.isAndroid11OrAbove()) {
                // A null result skips the listing but still reaches the delayed STATUSES_LOADED
                // post.
                DocumentEntry[] listDocuments = mainActivity.listTreeDocuments(directoryPath);
                if (listDocuments != null) {
                    java.util.Arrays.sort(listDocuments, new SortOrderComparator(1));
                    for (DocumentEntry documentEntry : listDocuments) {
                        // The URI string is both the value that is tested and the value stored
                        // first, and the display name comes from the content provider's
                        // _display_name column.
                        java.lang.String uri = documentEntry.uri.toString();
                        // Only images and videos are listed
                        if (uri.endsWith(".png") || uri.endsWith(".jpg") || uri.endsWith(".webp") || uri.endsWith(".mp4")) {
                            mainActivity.statusList.add(new com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel(uri, IoUtils.queryString(documentEntry.context, documentEntry.uri, "_display_name"), documentEntry.uri));
                        }
                    }
                }
            } else if (this.files != null) {
                java.io.File[] fileArr = this.files;
                // This sorts the caller's array in place, so the caller sees the new order
                // afterwards too.
                java.util.Arrays.sort(fileArr, new SortOrderComparator(2));
                for (java.io.File file : fileArr) {
                    java.lang.String uri2 = android.net.Uri.fromFile(file).toString();
                    // endsWith is case sensitive, so a file named IMG.JPG is skipped. This branch
                    // passes file.getPath() where the other branch passes the URI string.
                    if (uri2.endsWith(".png") || uri2.endsWith(".jpg") || uri2.endsWith(".mp4") || uri2.endsWith(".webp")) {
                        mainActivity.statusList.add(new com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel(file.getPath(), file.getName(), android.net.Uri.fromFile(file)));
                    }
                }
            }
            handler.postDelayed(new MainActivityUiTask(mainActivity, MainActivityUiTask.STATUSES_LOADED), 1000L);
        } catch (Exception e) {
            handler.post(new MainActivityFollowUpTask(mainActivity, MainActivityFollowUpTask.SCAN_FAILED, e));
        }
    }
}
