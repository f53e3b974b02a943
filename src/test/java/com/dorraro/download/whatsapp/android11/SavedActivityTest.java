/*
 * Drives the saved-statuses screen under Robolectric. setUp empties the save directory, writes
 * three files of different ages and builds the activity. Each test then reads the list through the
 * statusList field, the adapter count and laid-out row holders. Ages of 300, 10 and 100 seconds
 * give the newest-first order new.mp4, mid.png, old.jpg. Deletion goes either through a row's
 * delete button and its confirming dialog, or through SavedActivityCallbacks receiving the result
 * of a system delete request.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.status.ui.CardViewHolder;
import app.status.ui.SavedActivityCallbacks;
import app.statussaver.InterstitialAdManager;
import app.statussaver.StatusFiles;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.SavedActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The saved list, opening a saved status, deleting and refreshing. */
@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {
    private File saveDir;
    private SavedActivity activity;

    @Before
    public void setUp() throws Exception {
        // The ad holder is static and outlives a single test, so it is reset before the activity
        // is built.
        InterstitialAdManager.ad = null;
        saveDir = StatusFiles.getSaveDirectory();
        // The save directory is real and shared across tests, so leftover files would add rows and
        // shift the positions the tests assert on.
        for (File file : saveDir.listFiles()) {
            file.delete();
        }
        TestSupport.file(saveDir, "old.jpg", 300);
        TestSupport.file(saveDir, "new.mp4", 10);
        TestSupport.file(saveDir, "mid.png", 100);
        // setup() runs create, start and resume. Idling the main looper for 100 ms then runs what
        // the activity posted while loading, so the list and the progress dialog have settled
        // before any assertion.
        activity = Robolectric.buildActivity(SavedActivity.class).setup().get();
        TestSupport.idle(100);
    }

    /**
     * Reads names from the activity's list rather than from views, so order checks need no layout.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object item : activity.statusList) {
            names.add(((StatusModel) item).getFile_name());
        }
        return names;
    }

    /**
     * Positions follow the sorted list, so row 0 is new.mp4 and row 1 is mid.png.
     */
    private CardViewHolder row(int position) {
        return TestSupport.holder((RecyclerView) activity.binding.recyclerView, position);
    }

    @Test
    public void listsNewestFirstOpensTheViewerAndRefreshes() throws Exception {
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(List.of("new.mp4", "mid.png", "old.jpg"), names());
        // Only the .mp4 row shows the video indicator.
        assertEquals(View.VISIBLE, row(0).binding.videoIndicator.getVisibility());
        assertEquals(View.GONE, row(1).binding.videoIndicator.getVisibility());

        // Tapping a saved row must start the full viewer with StatusFragment true, the flag that
        // puts the viewer in saved-files mode.
        row(1).binding.root.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusViewFullActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getBooleanExtra("StatusFragment", false));

        // An age of 1 s makes newest.jpg newer than new.mp4 (10 s). After the refresh it must lead
        // the list and the count must rise from three to four.
        TestSupport.file(saveDir, "newest.jpg", 1);
        new SavedActivityCallbacks(activity).onRefresh();
        TestSupport.idle(100);
        assertEquals("newest.jpg", names().get(0));
        assertEquals(4, activity.adapter.getItemCount());
    }

    @Test
    public void aConfirmedDeleteRemovesFileAndRow() {
        // Row 1 is mid.png. The dialog's positive button confirms the delete.
        row(1).binding.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        assertEquals("Delete Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(saveDir, "mid.png").exists());
        assertEquals(List.of("new.mp4", "old.jpg"), names());
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void aFailedDeleteKeepsTheRow() {
        // Removing the file beforehand makes the delete fail, so the failure toast appears and all
        // three rows stay.
        new File(saveDir, "mid.png").delete();
        row(1).binding.deleteButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.adapter.getItemCount());
    }

    @Test
    public void theSystemDeleteRequestRemovesTheRowOnlyWhenAccepted() {
        // selectedPosition tells the result callback which row the system request was for. Here
        // that is 0, new.mp4.
        activity.selectedPosition = 0;
        SavedActivityCallbacks callbacks = new SavedActivityCallbacks(activity);
        // A cancelled result must leave the list untouched. Only RESULT_OK drops row 0, leaving
        // mid.png and old.jpg.
        callbacks.onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, null));
        assertEquals(3, activity.adapter.getItemCount());
        callbacks.onActivityResult(new ActivityResult(Activity.RESULT_OK, null));
        assertEquals(List.of("mid.png", "old.jpg"), names());
        assertEquals(2, activity.adapter.getItemCount());
    }
}
