/*
 * Opens StatusViewFullActivity directly from an intent. Beforehand, setUp fills the static
 * SelectedStatusHolder with three files and marks the second as current; since that state is
 * shared, it is cleared first. The StatusFragment extra picks the mode. False means the main list,
 * with a download action. True means saved files, where the pages come from the save directory and
 * can be deleted. setUp turns the slide preference off so the first-open animation does not move
 * the pager, except in the one test that turns it back on.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.status.support.AppPreferences;
import app.status.ui.ImageViewHolder;
import app.statussaver.InterstitialAdManager;
import app.statussaver.SelectedStatusHolder;
import app.statussaver.StatusFiles;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;
import com.facebook.ads.InterstitialAd;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The full-screen viewer, from the main list and from the saved list. */
@RunWith(RobolectricTestRunner.class)
public class StatusViewerTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        File folder = temp.newFolder("statuses");
        SelectedStatusHolder.statuses.clear();
        for (String name : new String[]{"one.jpg", "two.jpg", "three.mp4"}) {
            File file = TestSupport.file(folder, name, 1);
            SelectedStatusHolder.statuses.add(new StatusModel(file.getPath(), name, Uri.fromFile(file)));
        }
        // The viewer opens at the current status, two.jpg, which is page 1.
        SelectedStatusHolder.current = SelectedStatusHolder.statuses.get(1);
        InterstitialAdManager.ad = null;
        // commit() writes synchronously, so the value is in place before the activity reads it.
        AppPreferences.get(RuntimeEnvironment.getApplication()).edit().putBoolean("slide", false).commit();
    }

    private static StatusViewFullActivity open(boolean fromSaved) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusViewFullActivity.class).putExtra("StatusFragment", fromSaved);
        // setup() runs the lifecycle. The idle that follows lets posted page and menu work run
        // before the test reads them.
        ActivityController<StatusViewFullActivity> controller = Robolectric.buildActivity(StatusViewFullActivity.class, intent).setup();
        TestSupport.idle(100);
        return controller.get();
    }

    private static int iconOf(StatusViewFullActivity activity) {
        // Reads the resource the download icon was created from, to tell ic_download from
        // ic_download_done.
        return shadowOf(activity.menu.findItem(R.id.menu_download).getIcon()).getCreatedFromResId();
    }

    @Test
    public void pagesFromTheTappedStatusSavesItAndTogglesAVideo() {
        StatusViewFullActivity activity = open(false);
        ViewPager2 pager = (ViewPager2) activity.binding.viewPager;
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ic_download, iconOf(activity));

        // Downloading sets downloaded and swaps the icon to the done state.
        shadowOf(activity).clickMenuItem(R.id.menu_download);
        assertTrue(activity.downloaded);
        assertEquals(R.drawable.ic_download_done, iconOf(activity));

        // Moving to another page clears downloaded, because the flag belongs to the page being
        // shown.
        pager.setCurrentItem(2, false);
        TestSupport.idle(100);
        assertFalse(activity.downloaded);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, which holds the
        // holder for page 2.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        ImageViewHolder video = (ImageViewHolder) pages.findViewHolderForAdapterPosition(2);
        VideoView videoView = (VideoView) video.binding.videoView;
        assertEquals(View.VISIBLE, videoView.getVisibility());
        // The video is started first, so the first click pauses it and shows the play button, and
        // the second click resumes it and hides the button.
        videoView.start();
        videoView.performClick();
        assertFalse(videoView.isPlaying());
        assertEquals(View.VISIBLE, video.binding.playBtn.getVisibility());
        videoView.performClick();
        assertTrue(videoView.isPlaying());
        assertEquals(View.GONE, video.binding.playBtn.getVisibility());
    }

    @Test
    public void savedFilesAreDeletedPageByPageUntilNoneIsLeft() throws Exception {
        // The save directory persists across tests, so it is emptied first.
        File saveDir = StatusFiles.getSaveDirectory();
        for (File file : saveDir.listFiles()) {
            file.delete();
        }
        // b.jpg (10 s) is newer than a.jpg (20 s), so it sorts to position 0. Pointing current at
        // b.jpg therefore gives currentPosition 0, even though the holder's three statuses are not
        // used.
        File first = TestSupport.file(saveDir, "a.jpg", 20);
        File second = TestSupport.file(saveDir, "b.jpg", 10);
        SelectedStatusHolder.current = new StatusModel(second.getPath(), "b.jpg", Uri.fromFile(second));
        StatusViewFullActivity activity = open(true);
        assertEquals(2, activity.fileList.size());
        assertEquals(0, activity.currentPosition);
        // In saved mode the download action is hidden.
        assertFalse(activity.menu.findItem(R.id.menu_download).isVisible());

        // Confirming the delete removes b.jpg from disk, from fileList and from the adapter.
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        assertFalse(second.exists());
        assertEquals(1, activity.fileList.size());
        assertEquals(1, activity.viewAdapter.getItemCount());

        // Deleting the last remaining page finishes the activity.
        shadowOf(activity).clickMenuItem(R.id.menu_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(100);
        assertFalse(first.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsALoadedInterstitialBeforeClosing() {
        StatusViewFullActivity activity = open(false);
        InterstitialAd ad = new InterstitialAd(activity, "placement");
        // With InterstitialAdCallback as the listener, the loaded ad ends up in
        // InterstitialAdManager.ad.
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new app.statussaver.InterstitialAdCallback(0, ad)).build());
        TestSupport.idle(10);
        assertTrue(InterstitialAdManager.ad == ad);

        // Back with an ad loaded shows the loading dialog and holds off finishing. About a second
        // later the ad holder is cleared and the activity finishes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.loadingDialog.isShowing());
        assertFalse(activity.isFinishing());
        TestSupport.idle(1100);
        assertTrue(InterstitialAdManager.ad == null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstOpenSlidesForwardAndBackOnce() {
        // With slide on, the first open moves the pager one page forward after about a second and
        // back a second later, then stores slide as false so the animation runs only once.
        AppPreferences.get(RuntimeEnvironment.getApplication()).edit().putBoolean("slide", true).commit();
        StatusViewFullActivity activity = open(false);
        ViewPager2 pager = (ViewPager2) activity.binding.viewPager;
        TestSupport.idle(1000);
        assertEquals(2, pager.getCurrentItem());
        TestSupport.idle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(AppPreferences.get(activity).getBoolean("slide", true));
    }
}
