/*
 * Has the system media scanner index one file. The constructor connects at once, the connected
 * callback scans the file's absolute path with no MIME type, and the completion callback
 * disconnects. Callers only construct it.
 */
package app.statussaver;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class FileMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public final File file;
    public final MediaScannerConnection connection;

    public FileMediaScanner(final Context context, final File file) {
        this.file = file;

        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }

    @Override public final void onMediaScannerConnected() {
        connection.scanFile(file.getAbsolutePath(), null);
    }

    @Override public final void onScanCompleted(final String path, final Uri uri) {
        connection.disconnect();
    }
}
