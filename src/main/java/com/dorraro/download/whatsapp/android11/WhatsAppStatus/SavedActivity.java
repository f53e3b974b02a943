/*
 * Shows the files of the save folder as a two-column grid, newest first. refreshStatuses shows a
 * progress dialog and posts the listing to the main looper, and savedStatuses turns each file into
 * a StatusModel. A tap opens the full-screen viewer, first through the shared interstitial when it
 * exists and is enabled. The delete button uses the system delete request for files the media
 * store knows on API 30 and later, and this screen's own yes/no dialog otherwise. selectedPosition
 * carries the tapped index to the delete handlers.
 */
package com.dorraro.download.whatsapp.android11.WhatsAppStatus;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import alert.AppAlertDialog;
import alert.DialogParams;
import app.dialog.MaterialAlertDialogBuilder;
import app.status.support.DismissDialogListener;
import app.status.support.InterstitialDismissListener;
import app.status.ui.DeleteFileListener;
import app.status.ui.DialogRunnable;
import app.status.ui.SavedActivityCallbacks;
import app.status.ui.StatusAdapter;
import app.statussaver.InterstitialAdManager;
import app.statussaver.SelectedStatusHolder;
import app.statussaver.StatusActionListener;
import app.statussaver.StatusFiles;
import app.status.support.AppPreferences;

import com.dorraro.download.whatsapp.android11.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import sorting.SortOrderComparator;

/**
 * Lists the saved statuses (DCIM/status_saver), newest first; a tap opens the viewer and the
 * delete button deletes the file.
 */
public class SavedActivity extends AppCompatActivity implements StatusActionListener {

    /** The refresh layout and the list of this screen. */
    public static final class Binding {
        public final View swipeRefreshLayout;
        public final View recyclerView;

        public Binding(View swipeRefreshLayout, View recyclerView) {
            this.swipeRefreshLayout = swipeRefreshLayout;
            this.recyclerView = recyclerView;
        }
    }

    public Binding binding;
    public ArrayList statusList = new ArrayList();
    public StatusAdapter adapter;
    public AppAlertDialog progressDialog;
    public int selectedPosition;
    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity is started.
     */
    public final ActivityResultLauncher deleteLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new SavedActivityCallbacks(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        binding = new Binding(findViewById(R.id.swipeRefreshLayout), findViewById(R.id.recyclerView));
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("Saved statuses");

        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new StatusAdapter(statusList, this, 0);
        recyclerView.setAdapter(adapter);
        ((SwipeRefreshLayout) binding.swipeRefreshLayout).setOnRefreshListener(new SavedActivityCallbacks(this));
        // Fills the grid as soon as the screen is created.
        refreshStatuses();
    }

    /** Shows the progress dialog, then lists the saved folder again. */
    public final void refreshStatuses() {
        // Kind 0 runs at once and kind 1 is posted, so the progress dialog is shown before the
        // listing runs in a later main-thread message.
        new DialogRunnable(this, 0).run();
        new Handler(Looper.getMainLooper()).post(new DialogRunnable(this, 1));
    }

    /** Shows the saved folder's files, newest first. */
    public final void showStatuses() {
        adapter.updateItems(savedStatuses());
    }

    /** The saved folder's files as statuses, newest first. */
    public static ArrayList savedStatuses() {
        ArrayList saved = new ArrayList();
        // listFiles returns null when the folder is missing or unreadable, and the result is then
        // an empty list.
        File[] files = StatusFiles.getSaveDirectory().listFiles();
        if (files != null) {
            Arrays.sort(files, new SortOrderComparator(2));
            for (File file : files) {
                // Each file becomes a status with its path, its name and a file URI.
                saved.add(new StatusModel(file.getPath(), file.getName(), Uri.fromFile(file)));
            }
        }
        return saved;
    }

    /** Asks whether to delete a status; yes runs onYes. */
    public static void confirmDelete(AppCompatActivity activity, DialogInterface.OnClickListener onYes) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle("Delete");
        // Message and buttons are written into params directly, since only the title goes through
        // a builder method.
        DialogParams params = builder.params;
        params.message = "Do you want to delete this status?";
        params.positiveText = "Yes";
        params.positiveListener = onYes;
        params.negativeText = "No";
        // No only dismisses the dialog, and nothing is deleted.
        params.negativeListener = new DismissDialogListener(2);
        builder.create().show();
    }

    /** A file with no row of its own was deleted: the list is read again. */
    public final void onFileDeleted() {
        // Rereads the whole folder rather than removing one row.
        refreshStatuses();
    }

    @Override
    public final void onStatusClick(StatusModel status) {
        // is_front_ad defaults to true, so the ad shows unless the preference is turned off, but
        // only when the shared interstitial exists.
        if (AppPreferences.get(this).getBoolean("is_front_ad", true) && InterstitialAdManager.ad != null) {
            // The dismiss listener is attached before show and keeps the tapped status.
            InterstitialAdManager.ad.buildLoadAdConfig().withAdListener(new InterstitialDismissListener(this, status, 1));
            InterstitialAdManager.ad.show();
        } else {
            // current must be set before startActivity because the viewer opens at this status.
            SelectedStatusHolder.current = status;
            android.content.Intent intent = new android.content.Intent(this, StatusViewFullActivity.class);
            intent.putExtra("StatusFragment", true);
            startActivity(intent);
        }
    }

    /** The delete button: on API 30+ the system asks to delete a file the media store knows. */
    @Override
    public final boolean onStatusLongClick(StatusModel status) {
        // indexOf returns -1 when the status is not in statusList.
        selectedPosition = statusList.indexOf(status);
        File file = new File(status.getFile_path());
        // The lookup runs only on API 30 and later, because createDeleteRequest exists only from
        // API 30; earlier versions get null and use the dialog below.
        Uri mediaUri = Build.VERSION.SDK_INT >= 30 ? findMediaUri(file) : null;
        if (mediaUri != null) {
            // The system shows its own confirmation, and the result comes back to
            // SavedActivityCallbacks through deleteLauncher.
            PendingIntent request = MediaStore.createDeleteRequest(getContentResolver(), Collections.singletonList(mediaUri));
            deleteLauncher.launch(new IntentSenderRequest.Builder(request.getIntentSender()).build());
            return true;
        }
        // Files the media store does not know, and every file below API 30, are deleted through
        // this screen's own confirmation.
        confirmDelete(this, new DeleteFileListener(this, file, selectedPosition));
        return true;
    }

    /**
     * Looks up the file's row in the external files table by its absolute path in _data, and
     * returns the row's content URI or null. A match on id 42 gives the files URI with /42
     * appended. try-with-resources closes the cursor and skips a null one, and a RuntimeException
     * from the query also yields null.
     */
    private Uri findMediaUri(File file) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = getContentResolver().query(files, new String[]{"_id"}, "_data=?", new String[]{file.getAbsolutePath()}, null)) {
            return cursor != null && cursor.moveToFirst() ? ContentUris.withAppendedId(files, cursor.getLong(0)) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
