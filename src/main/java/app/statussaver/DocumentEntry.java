package app.statussaver;

import android.content.Context;
import android.net.Uri;

/**
 * One document of a granted document tree.
 */
public final class DocumentEntry {
    public final Context context;
    public final Uri uri;

    public DocumentEntry(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
