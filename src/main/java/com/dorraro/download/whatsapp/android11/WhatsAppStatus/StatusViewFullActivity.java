/*
 * Shows statuses one per page in a ViewPager2, taken from SavedActivity.savedStatuses() when the
 * StatusFragment extra is true and from SelectedStatusHolder.statuses otherwise, and opens at the
 * page whose path matches SelectedStatusHolder.current. Each page change stores currentPosition
 * and runs a DeferredActionRunnable with whether that file is already saved. The options menu acts
 * on the same currentPosition, so the pager callback must keep it current. A banner AdView is put
 * in the banner container and destroyed in onDestroy. Back either finishes at once or, while
 * InterstitialAdManager.ad is set, shows the loading dialog first.
 */
package com.dorraro.download.whatsapp.android11.WhatsAppStatus;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import alert.AppAlertDialog;
import app.status.support.AdVisibilityListener;
import app.status.support.OptionDialogListener;
import app.status.ui.DeferredActionRunnable;
import app.status.ui.ImagesAdapter;
import app.status.ui.SlideRunnable;
import app.statussaver.InterstitialAdManager;
import app.statussaver.SelectedStatusHolder;
import app.statussaver.StatusFiles;
import app.status.support.AppPreferences;

import com.dorraro.download.whatsapp.android11.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages the selected statuses full screen, or the saved files when opened from the saved list
 * (extra StatusFragment true), starting at SelectedStatusHolder.current.
 */
public class StatusViewFullActivity extends AppCompatActivity {

    /** The pager and the banner container of this screen. */
    public static final class Binding {
        /**
         * Held as plain Views; onCreate casts viewPager to ViewPager2 and bannerContainer to
         * LinearLayout, so the layout must give those types or the casts throw.
         */
        public final View viewPager;
        public final View bannerContainer;

        public Binding(View viewPager, View bannerContainer) {
            this.viewPager = viewPager;
            this.bannerContainer = bannerContainer;
        }
    }

    public Binding binding;
    /**
     * A new list of StatusModel filled once in onCreate; the pager adapter and every position
     * lookup use it.
     */
    public ArrayList fileList;
    /**
     * Index into fileList of the page on screen; it stays 0 when no entry matches
     * SelectedStatusHolder.current.
     */
    public int currentPosition;
    public ImagesAdapter viewAdapter;
    public Menu menu;
    public boolean downloaded;
    public AppAlertDialog loadingDialog;
    /**
     * True when the screen lists saved files; it decides the source list and which menu item is
     * shown.
     */
    public boolean fromSaved;
    public AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_view_full);
        // Must follow setContentView, since findViewById finds nothing before the layout is set.
        binding = new Binding(findViewById(R.id.viewPager), findViewById(R.id.bannerContainer));
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("");

        // The extra defaults to false, so a launch without it pages the selected statuses.
        fromSaved = getIntent().getBooleanExtra("StatusFragment", false);
        fileList = new ArrayList();
        if (fromSaved) {
            fileList.addAll(SavedActivity.savedStatuses());
        } else {
            fileList.addAll(SelectedStatusHolder.statuses);
        }
        StatusModel current = SelectedStatusHolder.current;
        // A null current skips the loop and leaves position 0; with no break, the last match wins
        // (paths a, b, a with current a give 2).
        for (int i = 0; current != null && i < fileList.size(); i++) {
            // Every entry needs a non-null path here, or equals is called on null.
            if (((StatusModel) fileList.get(i)).getFile_path().equals(current.getFile_path())) {
                currentPosition = i;
            }
        }

        viewAdapter = new ImagesAdapter(this, fileList);
        ViewPager2 pager = (ViewPager2) binding.viewPager;
        pager.setAdapter(viewAdapter);
        // Passing false jumps straight to the page, with no scroll animation through earlier
        // pages.
        pager.setCurrentItem(currentPosition, false);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Set before the runnable runs, so the menu and isSaved see the page now on
                // screen.
                currentPosition = position;
                new DeferredActionRunnable(StatusViewFullActivity.this, isSaved(position), 1).run();
            }
        });

        // Built once here and reused by the back handler.
        loadingDialog = StatusFiles.buildProgressDialog(this);
        // The first open slides one page on and back, to show that the statuses page.
        if (AppPreferences.get(this).getBoolean("slide", true)) {
            new Handler(Looper.getMainLooper()).postDelayed(new SlideRunnable(this, 1), 1000L);
        }

        bannerAd = new AdView(this, AppPreferences.get(this).getString("banner_id", ""), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) binding.bannerContainer).addView(bannerAd);
        // The ad load is started only after the view is added to the container.
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new AdVisibilityListener(this, 1)).build());

        // With a loaded interstitial, back shows it first; its dismissal finishes the screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // InterstitialAdManager.ad is static and shared with other screens, so an ad
                // loaded elsewhere changes what back does here.
                if (InterstitialAdManager.ad != null) {
                    loadingDialog.show();
                    new Handler(Looper.getMainLooper()).postDelayed(new SlideRunnable(StatusViewFullActivity.this, 0), 1000L);
                } else {
                    finish();
                }
            }
        });
    }

    /** Whether the status at position is in the saved folder already. */
    public boolean isSaved(int position) {
        // Out-of-range positions count as not saved; for example, position 0 on an empty list
        // returns false.
        if (position < 0 || position >= fileList.size()) {
            return false;
        }
        String name = ((StatusModel) fileList.get(position)).getFile_name();
        // Matches by file name only, so a saved a.jpg marks any listed a.jpg as saved, whatever
        // its folder.
        for (File file : SelectedStatusHolder.getSavedFiles()) {
            if (file.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.viewer_menu, menu);
        this.menu = menu;
        // Download is offered only for unsaved-source lists and delete only for the saved list, so
        // exactly one of the two is visible.
        menu.findItem(R.id.menu_download).setVisible(!fromSaved);
        menu.findItem(R.id.menu_delete).setVisible(fromSaved);
        // Runs the page-change runnable for the opening page now that the menu exists.
        new DeferredActionRunnable(this, isSaved(currentPosition), 1).run();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Guards an empty or shrunken list, where currentPosition 0 is already past the end.
        if (currentPosition >= fileList.size()) {
            return super.onOptionsItemSelected(item);
        }
        StatusModel status = (StatusModel) fileList.get(currentPosition);
        if (item.getItemId() == R.id.menu_download) {
            // The boolean result of the save goes straight into the runnable, as a page change
            // would pass isSaved.
            boolean saved = StatusFiles.saveStatus(this, status.getFileUri(), status.getFile_name());
            new DeferredActionRunnable(this, saved, 1).run();
            return true;
        } else if (item.getItemId() == R.id.menu_delete) {
            // Deletion waits for the confirmation dialog; the listener gets a File built from the
            // entry's path.
            SavedActivity.confirmDelete(this, new OptionDialogListener(this, new File(status.getFile_path()), OptionDialogListener.DELETE_OPTION));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The last page was deleted: nothing is left to show. */
    public void handleEmptyList() {
        StatusFiles.showToast(this, "No saved statuses left");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before super tears the activity down.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
