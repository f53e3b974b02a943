/*
 * Exercises MainActivity's status list against a fake document tree. setUp writes note.txt and,
 * through TestSupport.statusTree, three media files whose ages order them new.jpg, mid.mp4,
 * old.jpg, then registers TestSupport.FolderProvider to serve them. Most tests store and grant the
 * tree URI, build the activity and then wait with TestSupport.waitFor, since the listing arrives
 * from background work posted back to the main looper. The expected counts of three leave note.txt
 * out. The PrimaryVolume shadow supplies the volume from which the picker's initial URI is built.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.status.ui.StatusViewHolder;

import app.status.support.AppPreferences;
import app.status.support.MainActivityFollowUpTask;
import app.statussaver.StatusFiles;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

/** The status list over a granted document tree, the way to the grant, and the
 * storage permission and status folder below Android 11. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StatusListTest.PrimaryVolume.class)
public class StatusListTest {

    /** The device's primary storage volume, which Robolectric's StorageManager lacks. */
    @Implements(StorageManager.class)
    public static class PrimaryVolume extends ShadowStorageManager {
        @Implementation
        protected StorageVolume getPrimaryStorageVolume() {
            // The volume id "primary" is where the primary%3A segment of the picker's expected
            // initial URI comes from.
            return new StorageVolumeBuilder("primary", new File("/sdcard"), "Internal", UserHandle.getUserHandleForUid(0), "mounted")
                    .setIsPrimary(true).setIsEmulated(true).build();
        }
    }

    /**
     * Each test gets a fresh folder, removed afterwards, so tree contents do not carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Uri treeUri;

    @Before
    public void setUp() throws Exception {
        File folder = temp.newFolder("statuses");
        // A non-media file that must never appear in the list.
        TestSupport.file(folder, "note.txt", 5);
        treeUri = TestSupport.statusTree(folder);
    }

    /**
     * Takes a raw List so both the adapter's items and the viewer's fileList can be read with it.
     * Each element is cast to StatusModel.
     */
    private static List<String> names(List items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(((StatusModel) item).getFile_name());
        }
        return names;
    }

    @Test
    public void grantedTreeListsMediaNewestFirstAndRefreshReloads() throws Exception {
        // The grant is stored before the activity is built, so the activity starts with the tree
        // already granted.
        TestSupport.grant(treeUri);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Pumps the main looper until the background listing has reached the adapter.
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 3);
        assertEquals(List.of("new.jpg", "mid.mp4", "old.jpg"), names(activity.statusAdapter.items));
        // With media present, both the empty-state view and the permission panel stay hidden.
        assertEquals(View.GONE, activity.binding.wNoViewStatus.getVisibility());
        assertEquals(View.GONE, activity.binding.permissionContainer.getVisibility());

        // FolderProvider.folder is the folder statusTree registered. An age of 1 s puts
        // newest.webp ahead of new.jpg (10 s), and the count going to four shows that .webp is
        // listed.
        TestSupport.file(TestSupport.FolderProvider.folder, "newest.webp", 1);
        // Calls the refresh callback directly instead of through a pull gesture.
        new app.status.support.MainActivityCallbacks(activity, 0).onRefresh();
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 4);
        assertEquals("newest.webp", names(activity.statusAdapter.items).get(0));
    }

    @Test
    public void aRefreshThatKeepsTheCountHandsTheViewerTheNewList() throws Exception {
        TestSupport.grant(treeUri);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 3);

        // Deleting one file and adding another keeps the count at three. The only sign that the
        // refresh finished is fresh_one.png appearing first.
        new File(TestSupport.FolderProvider.folder, "old.jpg").delete();
        TestSupport.file(TestSupport.FolderProvider.folder, "fresh_one.png", 1);
        // Reads the SwipeRefreshLayout's private listener by reflection, to run the same callback
        // a pull gesture would.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(activity.binding.wStatusViewRefresh, "mListener");
        pull.onRefresh();
        TestSupport.waitFor(() -> names(activity.statusAdapter.items).get(0).equals("fresh_one.png"));

        // Building the viewer from the started intent shows which list it received. It must be the
        // refreshed list, not the first load that still held old.jpg.
        TestSupport.<StatusViewHolder>holder(activity.binding.wRecyclerViewMedia, 0).binding.root.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        StatusViewFullActivity full = Robolectric.buildActivity(StatusViewFullActivity.class, viewer).setup().get();
        assertEquals(List.of("fresh_one.png", "new.jpg", "mid.mp4"), names(full.fileList));
    }

    @Test
    public void aRefreshRemovesTheDeletedFileWhereItStood() throws Exception {
        TestSupport.grant(treeUri);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 3);
        // Records adapter notifications in the order they are dispatched.
        List<String> events = new ArrayList<>();
        activity.statusAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start + " " + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                events.add("changed " + start + " " + count);
            }
        });

        // Removes the middle of three files, so the refresh should report one removal at position
        // 1.
        new File(TestSupport.FolderProvider.folder, "mid.mp4").delete();
        new app.status.support.MainActivityCallbacks(activity, 0).onRefresh();
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 2);
        // Dispatched from the end: old.jpg and new.jpg are rebound in place, mid.mp4's row goes.
        assertEquals(List.of("changed 2 1", "removed 1 1", "changed 0 1"), events);
    }

    @Test
    public void withoutGrantThePanelAndDialogLeadToThePickerWhoseResultIsStored() {
        // No grant is stored, so the activity shows the permission panel and a dialog, and lists
        // nothing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.permissionContainer.getVisibility());
        assertEquals(0, activity.statusAdapter.getItemCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler start the picker.
        TestSupport.idle(10);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker must open a document tree starting at the primary volume's root, built from
        // the shadow's volume.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        assertEquals("content://com.android.externalstorage.documents/document/primary%3A/",
                picker.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI).toString());

        // A cancelled pick leaves the tree URI preference unset.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("", AppPreferences.get(activity).getString("wa_tree_uri", ""));

        // The panel's access button opens the picker again. This time an OK result carrying the
        // tree URI and read and write grant flags is stored under wa_tree_uri, and the three files
        // load.
        activity.binding.whAccessBtn.performClick();
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent().setData(treeUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, result);
        assertEquals(treeUri.toString(), AppPreferences.get(activity).getString("wa_tree_uri", ""));
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 3);
    }

    @Test
    public void belowAndroid11TheStorageGrantScansTheStatusFolder() throws Exception {
        // SDK_INT is forced to 29 for this test only. The finally block sets 35 back and removes
        // the status folder and its files, so other tests see neither.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // At this level the activity asks for READ_EXTERNAL_STORAGE instead of offering the
            // tree picker.
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            // Without the grant nothing is listed, so after two seconds the list is still empty
            // and the empty-state view shows.
            TestSupport.idle(2000);
            assertEquals(0, activity.statusAdapter.getItemCount());
            assertEquals(View.VISIBLE, activity.binding.wNoViewStatus.getVisibility());

            // The files are written after the activity is built. Only b.mp4 (5 s) and a.png (50 s)
            // are expected, newest first. c.JPG and d.opus must be left out.
            File folder = StatusFiles.whatsAppStatusDir;
            TestSupport.file(folder, "a.png", 50);
            TestSupport.file(folder, "b.mp4", 5);
            TestSupport.file(folder, "c.JPG", 1);
            TestSupport.file(folder, "d.opus", 2);
            // Delivers the granted result by hand, which starts the scan of the status folder.
            activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
            TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 2);
            assertEquals(List.of("b.mp4", "a.png"), names(activity.statusAdapter.items));
            assertEquals(View.GONE, activity.binding.wNoViewStatus.getVisibility());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
            for (File file : StatusFiles.whatsAppStatusDir.listFiles()) {
                file.delete();
            }
            StatusFiles.whatsAppStatusDir.delete();
        }
    }

    @Test
    public void aFailedScanShowsItsMessage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shows the ad dialog first so the test can check that the failure path dismisses it.
        activity.adDialog.show();
        // Runs the follow-up task synchronously with SCAN_FAILED. The exception's message becomes
        // the toast text.
        new MainActivityFollowUpTask(activity, MainActivityFollowUpTask.SCAN_FAILED, new IllegalStateException("scan failed")).run();
        assertEquals("scan failed", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.adDialog.isShowing());
    }
}
