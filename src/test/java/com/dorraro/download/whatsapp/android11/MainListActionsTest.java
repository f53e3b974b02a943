/*
 * Runs MainActivity over a status folder with three entries and checks the chips, the app chooser,
 * opening the chosen app and saving. setUp puts old.jpg in the save directory before launch, so
 * the row with that name starts as saved. Tests wait on the adapter count, since the list fills
 * after launch.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ListView;

import app.status.support.AppPreferences;
import app.statussaver.SelectedStatusHolder;
import app.statussaver.StatusFiles;
import app.status.ui.StatusViewHolder;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** On a loaded list: the chips, choosing the app, opening it and saving a status. */
@RunWith(RobolectricTestRunner.class)
public class MainListActionsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Access is granted to a status tree in a temporary folder before the activity starts and
        // lists it.
        TestSupport.grant(TestSupport.statusTree(temp.newFolder("statuses")));
        // A file named old.jpg in the save folder makes the listed old.jpg count as saved.
        TestSupport.file(StatusFiles.getSaveDirectory(), "old.jpg", 0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list fills after launch, so the test waits for all three entries.
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 3);
    }

    private StatusViewHolder holder(int position) {
        return TestSupport.holder(activity.binding.wRecyclerViewMedia, position);
    }

    @Test
    public void chipsShowAllImagesOrVideos() {
        activity.binding.wChipGroup.check(R.id.chip_image);
        // Images give two entries and videos one, mid.mp4; SelectedStatusHolder.statuses follows
        // the adapter each time.
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 2);
        assertEquals(2, SelectedStatusHolder.statuses.size());
        activity.binding.wChipGroup.check(R.id.chip_video);
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 1);
        assertEquals("mid.mp4", SelectedStatusHolder.statuses.get(0).getFile_name());
        activity.binding.wChipGroup.check(R.id.chip_status);
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 3);
        assertEquals(3, SelectedStatusHolder.statuses.size());
    }

    @Test
    public void choosingAnAppSwitchesButtonTabAndChips() {
        activity.binding.wChipGroup.check(R.id.chip_video);
        TestSupport.waitFor(() -> activity.statusAdapter.getItemCount() == 1);
        // Opening the chooser turns off the buttonAnim flag; the list starts checked at row 0.
        activity.binding.changeAc.performClick();
        assertFalse(AppPreferences.get(activity).getBoolean("buttonAnim", true));
        ListView apps = TestSupport.find(TestSupport.dialogView(ShadowDialog.getLatestDialog()), ListView.class);
        assertEquals(0, apps.getCheckedItemPosition());
        // Row 2 selects GB: button text, stored app 2 and tab icon change, and the chips go back
        // to the status chip from video.
        apps.performItemClick(null, 2, 2);

        assertEquals("GB", activity.binding.changeAc.getText().toString());
        assertEquals(2, AppPreferences.getSelectedApp(activity));
        assertEquals(R.drawable.ic_tab_gb, shadowOf(activity.binding.iconBtn.getDrawable()).getCreatedFromResId());
        assertTrue(activity.binding.wChipGroup.getCheckedChipIds().contains(R.id.chip_status));
    }

    @Test
    public void iconOpensTheSelectedAppOrTellsItIsMissing() {
        // With no launcher activity for the package, a toast reports it is missing.
        activity.binding.iconBtn.performClick();
        assertEquals("App not install your device", ShadowToast.getTextOfLatestToast());

        // Registers a MAIN/LAUNCHER activity so the icon click can start the app.
        ComponentName launcher = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        activity.binding.iconBtn.performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void downloadSavesTheStatusAndFlipsTheIcons() throws Exception {
        StatusViewHolder saved = holder(2);
        assertEquals("old.jpg", ((StatusModel) activity.statusAdapter.items.get(2)).getFile_name());
        // The saved row shows the downloaded mark and hides its button.
        assertEquals(View.VISIBLE, saved.binding.downloadedImage.getVisibility());
        assertEquals(View.GONE, saved.binding.downloadButton.getVisibility());

        StatusViewHolder row = holder(0);
        assertEquals(View.VISIBLE, row.binding.downloadButton.getVisibility());
        // A successful save toasts and swaps that row's icons.
        row.binding.downloadButton.performClick();
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row.binding.downloadedImage.getVisibility());
        assertEquals(View.GONE, row.binding.downloadButton.getVisibility());
    }

    @Test
    public void belowAndroid11SavingCopiesTheFile() throws Exception {
        File source = TestSupport.file(temp.newFolder("src"), "clip.mp4", 1);
        // SDK 29 takes the copy path; the finally restores 35 so later tests keep the usual level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            assertTrue(StatusFiles.saveStatus(activity, Uri.fromFile(source), "clip.mp4"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        File copy = new File(StatusFiles.getSaveDirectory(), "clip.mp4");
        // The copy must hold the source's bytes, here the text clip.mp4.
        assertEquals("clip.mp4", new String(Files.readAllBytes(copy.toPath())));
    }
}
