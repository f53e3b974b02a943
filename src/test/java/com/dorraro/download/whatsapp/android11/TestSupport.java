/*
 * Shared helpers for the tests: a looper pump that waits for a condition, a file writer that
 * backdates modification times so tests control sort order, view lookups, and a small
 * ContentProvider that serves one folder as a DocumentsContract tree. statusTree writes the three
 * standard media files, registers FolderProvider under AUTHORITY and returns a tree URI. grant
 * then persists read permission on that URI and stores it in preferences. The provider keeps its
 * folder in a static field, so every query reads the folder registered last.
 */
package com.dorraro.download.whatsapp.android11;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.status.support.AppPreferences;

/** Helpers the tests share: waiting for background work, files and a document tree. */
final class TestSupport {

    /**
     * Both the provider registration and the tree URI built in statusTree use this authority,
     * which is how resolver queries on the URI reach FolderProvider.
     */
    static final String AUTHORITY = "com.example.tree";

    /** Runs the main looper until condition holds (background threads post to it), at most ~10 s. */
    static void waitFor(BooleanSupplier condition) {
        // Each round advances the main looper by 100 ms and sleeps 10 ms of real time, so
        // background threads can run and post back. The loop stops early once the condition holds,
        // and after 200 rounds at most.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a checked exception.
                throw new AssertionError(e);
            }
        }
        // Checked again after the loop, so running out of rounds fails the test instead of letting
        // it continue on stale state.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }

    /**
     * Advances the main looper's clock by millis and runs every task that comes due, for steps
     * that are timed rather than conditional.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Writes a small file whose last change lies ageSeconds back. */
    static File file(File dir, String name, int ageSeconds) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the name's bytes, so each file is non-empty.
            out.write(name.getBytes());
        }
        // The 1000L keeps the product in long. For example, 300 backdates the file five minutes.
        // Only the relative ages matter, since they fix the newest-first order.
        file.setLastModified(System.currentTimeMillis() - ageSeconds * 1000L);
        return file;
    }

    /**
     * A document tree over folder holding old.jpg, new.jpg and mid.mp4 of different ages;
     * returns its URI.
     */
    static Uri statusTree(File folder) throws IOException {
        file(folder, "old.jpg", 300);
        file(folder, "new.jpg", 10);
        file(folder, "mid.mp4", 100);
        FolderProvider.register(folder);
        // The tree's document id "root" is the one FolderProvider maps to the folder itself.
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
    }

    /** Persists a read grant on treeUri and stores it as the WhatsApp tab's folder. */
    static void grant(Uri treeUri) {
        // Only a read grant is persisted.
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AppPreferences.get(RuntimeEnvironment.getApplication()).edit().putString("wa_tree_uri", treeUri.toString()).commit();
    }

    /** The first view of type in root's tree, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first: root itself is checked before its children, and children are searched in
        // index order.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The holder at position once list is laid out on a 1080 x 1920 screen. */
    @SuppressWarnings("unchecked")
    static <T extends RecyclerView.ViewHolder> T holder(RecyclerView list, int position) {
        // Exact 1080 x 1920 specs plus a layout pass make the RecyclerView bind the holders on
        // screen. Without them, findViewHolderForAdapterPosition has nothing to return, and a
        // position outside the laid-out area still gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    static View dialogView(Dialog dialog) {
        // The decor view is the root that find() searches for views inside a dialog.
        return dialog.getWindow().getDecorView();
    }

    /** A document tree over one folder: the root document "root", each file "root/NAME". */
    public static final class FolderProvider extends ContentProvider {
        /**
         * Static so that register can set it before Robolectric creates the provider instance that
         * reads it.
         */
        static File folder;

        static void register(File dir) {
            folder = dir;
            ProviderInfo info = new ProviderInfo();
            info.authority = AUTHORITY;
            // Creates the provider and registers it with Robolectric's content resolver under
            // info.authority.
            Robolectric.buildContentProvider(FolderProvider.class).create(info);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        private static File file(String documentId) {
            // Child ids are "root/" plus the file name. substring(5) drops that five-character
            // prefix, so "root/new.jpg" maps to new.jpg in the folder.
            return documentId.equals("root") ? folder : new File(folder, documentId.substring(5));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A children query lists every file in the folder, one "root/NAME" id per row, set in
            // the first column only.
            if (uri.getLastPathSegment().equals("children")) {
                for (String name : folder.list()) {
                    cursor.addRow(new Object[]{"root/" + name});
                }
                return cursor;
            }
            String documentId = DocumentsContract.getDocumentId(uri);
            File file = file(documentId);
            // A missing file yields an empty cursor.
            if (file.exists()) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The cases use the string values of the DocumentsContract.Document column
                    // constants. Requested columns not handled here stay null.
                    switch (projection[i]) {
                        case "document_id": row[i] = documentId; break;
                        case "mime_type": row[i] = file.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : "application/octet-stream"; break;
                        case "_display_name": row[i] = file.getName(); break;
                        case "last_modified": row[i] = file.lastModified(); break;
                        // Directories report that they support create; files report that they
                        // support delete.
                        case "flags": row[i] = file.isDirectory() ? DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE : DocumentsContract.Document.FLAG_SUPPORTS_DELETE; break;
                        default: break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file read-only whatever mode is requested.
            return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private TestSupport() {
    }
}
