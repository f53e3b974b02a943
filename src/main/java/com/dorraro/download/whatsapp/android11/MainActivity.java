/*
 * Main screen of a status viewer. It builds the layout, picks a source tab from preferences, gets
 * access to that source's status folder, and scans it into a two-column grid. On Android 11 and
 * above, access needs a persisted tree permission whose URI equals the one saved under the tab's
 * preference key; otherwise it shows a prompt, and the system folder picker can be opened. Below
 * Android 11 it reads a File directory directly. Scanning runs on one background thread with a
 * main-looper Handler. Ad config, banner and interstitial ads, and in-app update checks run
 * alongside, and the helper callbacks get this activity and reach back through its public fields.
 */
package com.dorraro.download.whatsapp.android11;

import app.binding.ListScreenBinding;
import app.status.support.AdConfigErrorListener;
import app.status.support.AdConfigRequest;
import app.status.support.AdVisibilityListener;
import app.status.support.AppPreferences;
import app.status.support.ChoiceDialogListener;
import app.status.support.DismissDialogListener;
import app.status.support.ExitDialogCallback;
import app.status.support.FabScrollListener;
import app.status.support.MainActivityCallbacks;
import app.status.support.MainActivityClickListener;
import app.status.support.MainActivityFollowUpTask;
import app.status.support.MainActivityHolder;
import app.status.support.OptionDialogListener;
import app.status.support.StatusFileScanTask;
import app.status.ui.StatusAdapter;
import app.statussaver.DocumentEntry;
import app.statussaver.InterstitialAdCallback;
import app.statussaver.InterstitialAdManager;
import app.statussaver.SelectedStatusHolder;
import app.statussaver.StatusActionListener;
import app.statussaver.StatusFiles;
import app.support.IoUtils;
import app.support.SupportUtils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.DirectChatActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.SavedActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;

import alert.AppAlertDialog;
import alert.DialogParams;
import app.dialog.MaterialAlertDialogBuilder;
import app.status.support.AdNetworkInitLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Grid item clicks and long clicks are handled by the StatusActionListener methods onStatusClick
 * and onStatusLongClick below.
 */
public class MainActivity extends AppCompatActivity implements StatusActionListener {

    /**
     * Tab index that matches case 0 in selectTab and requestFolderForTab.
     */
    public static final int DEFAULT_TAB = 0;

    /**
     * The raw list created in onCreate is the one handed to the adapter. loadStatusFiles clears it
     * in place, and refreshStatuses replaces the field with a new list before each scan.
     */
    public ArrayList statusList;
    public ListScreenBinding binding;
    public AppUpdateManager appUpdateManager;
    /**
     * Starts as an empty path and is set only by the pre-Android 11 branch of
     * checkPermissionAndLoad. refreshStatuses passes it to the scan.
     */
    public File statusDirectory = new File("");
    /**
     * Empty until the Android 11 and above branch of checkPermissionAndLoad stores the tab's saved
     * tree URI here.
     */
    public String treeUri = "";
    /**
     * Registered with appUpdateManager in onCreate and onResume, and removed in onStop through
     * unregisterUpdateListener.
     */
    public MainActivityHolder installStateListener;
    public StatusAdapter statusAdapter;
    public InterstitialAd interstitialAd;

    /**
     * Final and assigned in the constructor. openDocumentTreePicker launches it.
     */
    public final ActivityResultLauncher folderPickerLauncher;
    public final ActivityResultLauncher permissionLauncher;
    /**
     * Progress dialog that onStatusClick shows during the one-second wait before an interstitial.
     */
    public AppAlertDialog adDialog;


    /**
     * Activity result launchers must be registered before the activity reaches the STARTED state.
     * Doing it while the instance is being constructed meets that rule.
     */
    public MainActivity() {

        // Results of the folder picker go to a MainActivityCallbacks built with this activity and
        // the value 2.
        folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MainActivityCallbacks(this, 2));

        // This launcher takes IntentSender requests. Its results go to a MainActivityCallbacks
        // built with the value 3.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new MainActivityCallbacks(this, 3));

    }

    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    public AdView bannerAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Window window = this.getWindow();
        // Set before super.onCreate so the window draws edge to edge behind the system bars from
        // the start.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        super.onCreate(savedInstanceState);

        // Inflated without a parent so every required child can be checked before setContentView.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Stays 0 unless a required view is missing from the layout
        int missingId = 0;
        // Checks each view in turn. The first one missing records its id and breaks out, so
        // binding is assigned only when all of them are found.
        findViews:
        {
            LinearLayout adView = (LinearLayout) SupportUtils.findChildViewById(view, R.id.adView);
            if (adView == null) {
                missingId = R.id.adView;
                break findViews;
            }
            if (SupportUtils.findChildViewById(view, R.id.app_bar) == null) {
                missingId = R.id.app_bar;
                break findViews;
            }
            MaterialButton changeAc = (MaterialButton) SupportUtils.findChildViewById(view, R.id.change_ac);
            if (changeAc == null) {
                missingId = R.id.change_ac;
                break findViews;
            }
            if (SupportUtils.findChildViewById(view, R.id.chip_image) == null) {
                missingId = R.id.chip_image;
                break findViews;
            }
            if (SupportUtils.findChildViewById(view, R.id.chip_status) == null) {
                missingId = R.id.chip_status;
                break findViews;
            }
            if (SupportUtils.findChildViewById(view, R.id.chip_video) == null) {
                missingId = R.id.chip_video;
                break findViews;
            }
            // The inflated root is cast directly, so a layout whose root is not a
            // CoordinatorLayout throws ClassCastException here.
            CoordinatorLayout root = (CoordinatorLayout) view;
            ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) SupportUtils.findChildViewById(view, R.id.fab);
            if (fab == null) {
                missingId = R.id.fab;
                break findViews;
            }
            ImageButton iconBtn = (ImageButton) SupportUtils.findChildViewById(view, R.id.icon_btn);
            if (iconBtn == null) {
                missingId = R.id.icon_btn;
                break findViews;
            }
            LinearLayout permissionContainer = (LinearLayout) SupportUtils.findChildViewById(view, R.id.permission_container);
            if (permissionContainer == null) {
                missingId = R.id.permission_container;
                break findViews;
            }
            if (SupportUtils.findChildViewById(view, R.id.progress_circular) == null) {
                missingId = R.id.progress_circular;
                break findViews;
            }
            MaterialToolbar toolbar = (MaterialToolbar) SupportUtils.findChildViewById(view, R.id.toolbar);
            if (toolbar == null) {
                missingId = R.id.toolbar;
                break findViews;
            }
            if (SupportUtils.findChildViewById(view, R.id.viewHorizontal) == null) {
                missingId = R.id.viewHorizontal;
                break findViews;
            }
            ChipGroup chipGroup = (ChipGroup) SupportUtils.findChildViewById(view, R.id.w_chip_group);
            if (chipGroup == null) {
                missingId = R.id.w_chip_group;
                break findViews;
            }
            TextView noStatusView = (TextView) SupportUtils.findChildViewById(view, R.id.w_no_view_status);
            if (noStatusView == null) {
                missingId = R.id.w_no_view_status;
                break findViews;
            }
            RecyclerView recyclerView = (RecyclerView) SupportUtils.findChildViewById(view, R.id.w_recyclerViewMedia);
            if (recyclerView == null) {
                missingId = R.id.w_recyclerViewMedia;
                break findViews;
            }
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) SupportUtils.findChildViewById(view, R.id.w_status_view_refresh);
            if (refreshLayout == null) {
                missingId = R.id.w_status_view_refresh;
                break findViews;
            }
            MaterialButton accessButton = (MaterialButton) SupportUtils.findChildViewById(view, R.id.wh_access_btn);
            if (accessButton == null) {
                missingId = R.id.wh_access_btn;
                break findViews;
            }
            binding = new ListScreenBinding(root, adView, changeAc, fab, iconBtn, permissionContainer, toolbar,
                    chipGroup, noStatusView, recyclerView, refreshLayout, accessButton);
        }
        // For example, a missing fab gives a message ending in the resource name "…:id/fab", and
        // the activity fails to start.
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(view);

        // The toolbar serves as the action bar with its title blanked, which leaves room for the
        // change_ac button and menu items.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("");

        // The saved app index selects the button label from select_app2. An index outside that
        // array throws ArrayIndexOutOfBoundsException.
        int select = AppPreferences.getSelectedApp(this);
        String[] data = getResources().getStringArray(R.array.select_app2);
        binding.changeAc.setText(data[select]);

        // Built once so onStatusClick can show it without building it again.
        adDialog = StatusFiles.buildProgressDialog(this);

        binding.wRecyclerViewMedia.setHasFixedSize(true);
        binding.wRecyclerViewMedia.setLayoutManager(new GridLayoutManager(this, 2));
        statusList = new ArrayList();
        // The value 1 is passed to the adapter as given; its meaning lies in StatusAdapter.
        statusAdapter = new StatusAdapter(statusList, this, 1);
        binding.wRecyclerViewMedia.setAdapter(statusAdapter);

        // Loads the saved tab's statuses, or shows the permission prompt, before any user
        // interaction.
        selectTab(select);
        binding.wRecyclerViewMedia.addOnScrollListener(new FabScrollListener(this));
        // Chip selection changes go to a MainActivityCallbacks built with the value 1.
        binding.wChipGroup.setOnCheckedStateChangeListener(new MainActivityCallbacks(this,1));


        // Ad configuration is fetched asynchronously. A response goes to MainActivityCallbacks
        // with the value 5, and an error goes to AdConfigErrorListener.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        AdConfigRequest request = new AdConfigRequest(new MainActivityCallbacks(this, 5), new AdConfigErrorListener());
        requestQueue.add(request);


        // The listener is registered before the first update check, so install-state changes from
        // a flexible update can be observed.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        installStateListener = new MainActivityHolder(this);
        appUpdateManager.registerListener(installStateListener);
        checkForUpdate();

        // The pulse animation runs unless the buttonAnim preference has been set to false.
        if (AppPreferences.get(this).getBoolean("buttonAnim", true)) {
            PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat("scaleX", 1.1f);
            PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("scaleY", 1.1f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.changeAc, holderX, holderY);
            animator.setDuration(700L);
            // Repeats forever and reverses each cycle, so the button pulses between normal size and
            // 1.1x every 700 ms.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }

        binding.whAccessBtn.setOnClickListener(new MainActivityClickListener(this, 1));
        binding.changeAc.setOnClickListener(new MainActivityClickListener(this, 2));
        binding.iconBtn.setOnClickListener(new MainActivityClickListener(this, 3));
        binding.fab.setOnClickListener(new MainActivityClickListener(this, 4));


        // The Audience Network SDK is initialized before the interstitial and banner below are
        // created.
        AudienceNetworkAds.buildInitSettings(this).withInitListener(new AdNetworkInitLogger()).initialize();
        // A launch counter decides when to load an interstitial. With the default autoNum of 2,
        // launches store openNum 1, then 2, and the third launch sees 2 >= 2, resets the count to
        // 0 and loads an ad. So an ad loads every third launch.
        int openCount = AppPreferences.get(this).getInt("openNum", 0);
        if (openCount >= AppPreferences.get(this).getInt("autoNum", 2)) {
            AppPreferences.get(this).edit().putInt("openNum", 0).apply();
            interstitialAd = new InterstitialAd(this, AppPreferences.get(this).getString("interstitial_id", ""));
            InterstitialAdCallback mainActivityCallbacks = new InterstitialAdCallback(1, this);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(mainActivityCallbacks).build());

        } else {
            AppPreferences.get(this).edit().putInt("openNum", openCount + 1).apply();

            // On other launches the shared interstitial is preloaded for onStatusClick, but only
            // when none is loading or already loaded.
            if (!InterstitialAdManager.loading && InterstitialAdManager.ad == null) {
                InterstitialAdManager.loadInterstitial(this);
            }
        }

        // Ad unit ids come from preferences and default to the empty string.
        bannerAd = new AdView(this, AppPreferences.get(this).getString("banner_id", ""), AdSize.BANNER_HEIGHT_50);
        // This is the same container as binding.adView.
        LinearLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(bannerAd);
        AdVisibilityListener adListener = new AdVisibilityListener(this, 0);
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(adListener).build());

        // Runtime storage permission is requested only on API 29 and below, with request code 1,
        // which onRequestPermissionsResult handles.
        if (Build.VERSION.SDK_INT <= 29 ){
            StatusFiles.requestStoragePermission(this, 1);
        }

        // Back presses are routed to ExitDialogCallback, which is tied to this activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new ExitDialogCallback(this, true));


    }

    @Override
    public final void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();

        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectTab(AppPreferences.getSelectedApp(this));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onStop removed the install-state listener; a flexible download still needs its snackbar.
        appUpdateManager.registerListener(installStateListener);

    }

    @Override
    public final void onStop() {
        super.onStop();
        unregisterUpdateListener();
    }

    /**
     * The fields are copied to locals and the call is synchronized on the manager. The null check
     * covers a manager that was never created.
     */
    public final void unregisterUpdateListener() {
        AppUpdateManager updateManager = appUpdateManager;
        if (updateManager != null) {
            MainActivityHolder listener = installStateListener;
            synchronized (updateManager) {
                updateManager.unregisterListener(listener);
            }
        }
    }

    /**
     * Only the success path has a listener. A failed update-info task produces no callback here.
     */
    public final void checkForUpdate() {
        MainActivityCallbacks resultListener = new MainActivityCallbacks(this, 4);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(resultListener);
    }

    /**
     * Climbs from the content view toward the root, looking for a CoordinatorLayout to host the
     * snackbar. It falls back to the content FrameLayout, or to the last FrameLayout seen, if none
     * is found.
     */
    public final void showUpdateSnackbar() {

        View rootView = findViewById(android.R.id.content);
        View anchorView = rootView;
        ViewGroup fallbackParent = null;
        // Stops at the first CoordinatorLayout, at the FrameLayout with the content id, or when
        // the parent chain runs out of Views.
        while (!(anchorView instanceof CoordinatorLayout)) {
            if (anchorView instanceof FrameLayout) {
                if (anchorView.getId() == android.R.id.content) {
                    fallbackParent = (ViewGroup) anchorView;
                    break;
                } else {
                    fallbackParent = (ViewGroup) anchorView;
                }
            }

            if (anchorView != null) {
                ViewParent parent = anchorView.getParent();
                anchorView = parent instanceof View ? (View) parent : null;
            }
            if (anchorView == null) {
                break;
            }
        }

        // If the loop stopped on a view (a CoordinatorLayout or the content frame), that view
        // becomes the parent. If it walked off the top, the remembered FrameLayout is kept.
        if (anchorView != null) {
            fallbackParent = (ViewGroup) anchorView;
        }

        // Reached only when no CoordinatorLayout or FrameLayout was found on the path to the root.
        if (fallbackParent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        // Indefinite length keeps the prompt up until the user acts. Install is handled by a
        // MainActivityClickListener built with the value 5.
        Snackbar snackbar = Snackbar.make(fallbackParent, "New version is ready!", Snackbar.LENGTH_INDEFINITE);
        View.OnClickListener listener = new MainActivityClickListener(this,5);
        snackbar.setAction("Install", listener);
        int textColor = getResources().getColor(R.color.whatsApp_color);
        snackbar.setActionTextColor(textColor);
        snackbar.show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_chat) {
            this.startActivity(new Intent(this, DirectChatActivity.class));
            return true;
        } else if (itemId == R.id.nav_saved) {
            this.startActivity(new Intent(this, SavedActivity.class));
            return true;
        } else if (itemId == R.id.nav_theme) {
            String[] themes = this.getResources().getStringArray(R.array.select_theme);
            // The saved theme index defaults to 2, and the dialog preselects it as the checked
            // item.
            int theme = AppPreferences.get(this).getInt("select_theme", 2);
            // AtomicInteger lets the choice listener record the tapped index for the OK listener
            // to read. It starts at the saved theme, which the dialog preselects.
            AtomicInteger selectedTheme = new AtomicInteger(theme);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle("Choose theme");
            String[] realTitle = themes;
            int finalTheme = theme;
            ChoiceDialogListener  selectListener = new ChoiceDialogListener(1, selectedTheme);
            builder.params.items = realTitle;
            builder.params.itemsListener = selectListener;
            DialogParams reset = builder.params;
            reset.checkedItem = finalTheme;
            reset.singleChoice = true;
            // The OK listener reads the chosen index from the shared AtomicInteger, so the
            // selection is applied only on OK and not on each tap.
            OptionDialogListener okListener = new OptionDialogListener(this, selectedTheme, 0);
            builder.params.positiveText = "OK";
            builder.params.positiveListener = okListener;
            DismissDialogListener cancelListener = new DismissDialogListener(1);
            builder.params.negativeText = "Cancel";
            builder.params.negativeListener = cancelListener;
            // The Cancel listener and the single-choice listener are separate, so Cancel leaves
            // the stored theme untouched.
            builder.create().show();

            return true;
        } else if (itemId == R.id.nav_policy) {
            File statusDir = StatusFiles.whatsAppStatusDir;

            // If starting the browser intent throws, for example because no app can handle it, the
            // exception message is shown as a toast instead of crashing.
            try {
                this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://privacy.example/policy.html")));
            } catch (Exception ex) {
                StatusFiles.showToast(this, ex.getMessage());
            }
            return true;
        } else if (itemId == R.id.nav_rate) {
            // Opens this app's own package page through StatusFiles.
            StatusFiles.openPlayStore(this, "com.dorraro.download.whatsapp.android11");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public final void onStatusClick(StatusModel status) {
        boolean is_front_ad = Boolean.valueOf(AppPreferences.get(this).getBoolean("is_front_ad", true));

        if (is_front_ad && InterstitialAdManager.ad != null){
            if (adDialog != null) {
                adDialog.show();
            }

            // This Handler uses the calling thread's looper, which is the main thread for a click
            // callback.
            new Handler().postDelayed(new MainActivityFollowUpTask(this, MainActivityFollowUpTask.SHOW_AD, status), 1000);
        }else {
            // The status goes through a static holder rather than the intent. The extra tells the
            // full viewer it was not opened from the status fragment.
            SelectedStatusHolder.current = status;
            Intent intent = new Intent(this, StatusViewFullActivity.class);
            intent.putExtra("StatusFragment", false);
            startActivity(intent);
        }
    }

    @Override
    public final boolean onStatusLongClick(StatusModel status) {
        // The save result is returned as whether the long click was consumed.
        return StatusFiles.saveStatus(this, status.getFileUri(), status.getFile_name());
    }

    public final void loadStatusFiles(File statusDir, String treeUri) {
        // Clears the list in place, then lists the directory on the calling thread. listFiles
        // returns null when the path is not a readable directory, and that null is passed on to
        // the task.
        statusList.clear();
        File[] files = statusDir.listFiles();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The task gets a Handler on the main looper, so anything it posts to that Handler runs on
        // the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new StatusFileScanTask(this, handler, treeUri, files));
        // The thread ends once the scan is done.
        executor.shutdown();
    }

    // Lists the children of a granted document tree, or returns null when the tree is missing or not writable
    public final DocumentEntry[] listTreeDocuments(String treeUri) {
        // The tree URI is turned into the document URI of the tree's own root, which is then
        // checked for existence, type, permission and writability.
        Uri uri = Uri.parse(treeUri);
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri));
        ContentResolver contentResolver = getContentResolver();
        boolean exists;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(documentUri, new String[]{"document_id"}, null, null, null);
            // A null cursor or a failed query throws inside the try and counts as not existing.
            // The cursor is closed on every path.
            exists = cursor.getCount() > 0;
        } catch (Exception ex) {
            Log.w("DocumentFile", "Failed query: " + ex);
            exists = false;
        } finally {
            IoUtils.closeQuietly(cursor);
        }

        // The root must exist, have the directory MIME type, be readable by this caller (a result
        // of 0 means granted) and have a non-empty MIME type. If any of these fails, the method
        // returns null.
        if (exists && "vnd.android.document/directory".equals(IoUtils.queryString(this, documentUri, "mime_type"))
                && checkCallingOrSelfUriPermission(documentUri, 1) == 0
                && !TextUtils.isEmpty(IoUtils.queryString(this, documentUri, "mime_type"))) {
            boolean canWrite = true;
            // The write check asks for the mode-2 URI permission and then tests the document's
            // flags column. Without that permission the tree counts as not writable.
            if (checkCallingOrSelfUriPermission(documentUri, 2) == 0) {
                String mimeType = IoUtils.queryString(this, documentUri, "mime_type");
                int flags = (int) IoUtils.queryLong(this, documentUri, "flags", 0);
                // Writable needs bit 4 set, or a directory with bit 8 set, or bit 2 set. For
                // example, a directory with flags 8 passes through the second clause, while flags
                // 0 fails all three and the method returns null.
                if (TextUtils.isEmpty(mimeType) || (flags & 4) == 0
                        && (!"vnd.android.document/directory".equals(mimeType) || (flags & 8) == 0)
                        && (TextUtils.isEmpty(mimeType) || (flags & 2) == 0)) {
                    canWrite = false;
                }
            } else {
                canWrite = false;
            }
            // Only a writable tree gets its children listed. An empty but writable folder yields a
            // zero-length array, not null.
            if (canWrite) {
                ContentResolver childResolver = getContentResolver();
                Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(documentUri,
                        DocumentsContract.getDocumentId(documentUri));
                ArrayList<Uri> list = new ArrayList<>();
                Cursor children = null;
                try {
                    // Each child's document id is rebuilt into a full document URI under the same
                    // tree. A failed query logs a warning and keeps whatever was collected.
                    children = childResolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
                    while (children.moveToNext()) {
                        list.add(DocumentsContract.buildDocumentUriUsingTree(documentUri, children.getString(0)));
                    }
                } catch (Exception ex) {
                    Log.w("DocumentFile", "Failed query: " + ex);
                } finally {
                    if (children != null) {
                        // Runtime exceptions from close are rethrown, while checked ones are
                        // swallowed.
                        try {
                            children.close();
                        } catch (RuntimeException ex) {
                            throw ex;
                        } catch (Exception ignored) {
                        }
                    }
                }
                Uri[] uris = list.toArray(new Uri[list.size()]);
                DocumentEntry[] entries = new DocumentEntry[uris.length];
                for (int i = 0; i < uris.length; i++) {
                    // Each URI is wrapped in a DocumentEntry bound to this context, preserving the
                    // provider's order.
                    entries[i] = new DocumentEntry(this, uris[i]);
                }
                return entries;
            }
        }
        return null;
    }

    /**
     * Builds an open-document-tree intent that starts the picker at a given folder on primary
     * storage. The folder must already be percent-encoded, with %2F for "/" and %20 for a space.
     * The picker is launched through folderPickerLauncher.
     */
    public final void openDocumentTreePicker(String folder) {
        StorageManager storageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        Intent intent;
        if (Build.VERSION.SDK_INT >= 29) {
            StorageVolume primaryVolume = storageManager.getPrimaryStorageVolume();
            intent = primaryVolume.createOpenDocumentTreeIntent();
            // On API 29 and above, the primary volume's own intent carries a root URI in
            // INITIAL_URI. Swapping "/root/" for "/document/" and appending "%3A" (an encoded
            // colon) plus the folder points it at a document inside that root.
            String initialUri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI").toString().replace("/root/", "/document/") + "%3A" + folder;

            intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(initialUri));
        } else {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            // Below API 29 the document URI is built directly for the primary external storage
            // provider. The start location is attached only on API 26 and above.
            String initialUri = "content://com.android.externalstorage.documents/document/primary%3A".concat(folder);

            if (Build.VERSION.SDK_INT >= 26) {
                intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(initialUri));
            }
        }
        intent.setFlags(67);
        folderPickerLauncher.launch(intent);
    }

    /**
     * Chooses the folder the picker starts in for a tab. It prefers the Android 11 media-path
     * location and then the legacy one, and uses "/" when neither directory exists. Any tab other
     * than 0 to 3 opens nothing.
     */
    public final void requestFolderForTab(int tab) {
        String path;
        switch (tab) {
            case 0:
                // For example, tab 0 with only the legacy WhatsApp directory present skips this
                // branch and opens "WhatsApp%2FMedia%2F.Statuses".
                if (StatusFiles.whatsAppStatusDirAndroid11.isDirectory()) {
                    path = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
                    openDocumentTreePicker(path);
                    return;
                } else if (StatusFiles.whatsAppStatusDir.isDirectory()) {
                    path = "WhatsApp%2FMedia%2F.Statuses";
                    openDocumentTreePicker(path);
                    return;
                }
                break;
            case 1:
                if (StatusFiles.businessStatusDirAndroid11.isDirectory()) {
                    path = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses";
                    openDocumentTreePicker(path);
                    return;
                } else if (StatusFiles.businessStatusDir.isDirectory()) {
                    path = "WhatsApp%20Business%2FMedia%2F.Statuses";
                    openDocumentTreePicker(path);
                    return;
                }
                break;
            case 2:
                if (StatusFiles.gbWhatsAppStatusDirAndroid11.isDirectory()) {
                    path = "Android%2Fmedia%2Fcom.gbwhatsapp%2FGBWhatsApp%2FMedia%2F.Statuses";
                    openDocumentTreePicker(path);
                    return;
                } else if (StatusFiles.gbWhatsAppStatusDir.isDirectory()) {
                    path = "GBWhatsApp%2FMedia%2F.Statuses";
                    openDocumentTreePicker(path);
                    return;
                }
                break;
            case 3:
                // Tab 3 has no fixed app folder, so it always starts at Android/media.
                path = "Android%2Fmedia";
                openDocumentTreePicker(path);
                return;
            default:
                return;
        }
        // Reached by tabs 0 to 2 when neither of their candidate directories exists.
        openDocumentTreePicker("/");
    }

    /**
     * Maps a tab index to its preference key for the saved tree URI, its legacy status directory,
     * a fallback path under external storage, and its icon. Indexes outside 0 to 3 return without
     * loading.
     */
    public final void selectTab(int index) {
        File statusDir;
        String fallbackPath;
        String tabKey;

        switch (index) {
            case 0:
                tabKey = "wa_tree_uri";
                statusDir = StatusFiles.whatsAppStatusDir;
                fallbackPath = "/Android/media/com.whatsapp/WhatsApp";
                binding.iconBtn.setImageResource(R.drawable.ic_tab_wh);
                break;

            case 1:
                tabKey = "wb_tree_uri";
                statusDir = StatusFiles.businessStatusDir;
                fallbackPath = "/Android/media/com.whatsapp.w4b/WhatsApp Business";
                binding.iconBtn.setImageResource(R.drawable.ic_tab_wb);
                break;

            case 2:
                tabKey = "gb_tree_uri";
                statusDir = StatusFiles.gbWhatsAppStatusDir;
                fallbackPath = "/Android/media/com.gbwhatsapp/GBWhatsApp";
                binding.iconBtn.setImageResource(R.drawable.ic_tab_gb);
                break;

            case 3:
                tabKey = "other_tree_uri";
                statusDir = StatusFiles.facebookDir;
                fallbackPath = "";
                // Resource 0 leaves the icon button without an image for tab 3.
                binding.iconBtn.setImageResource(0);
                break;

            default:
                return;
        }

        // An unsaved tab yields the empty string, which matches no persisted permission on Android
        // 11 and above and so leads to the access prompt.
        String statusUri = AppPreferences.get(this).getString(tabKey, "");
        checkPermissionAndLoad(statusUri, statusDir, fallbackPath);
    }

    /**
     * Decides how statuses are read, then refreshes. On Android 11 and above it needs a persisted
     * permission for treeUri; without one it clears the grid and prompts instead of loading. Below
     * Android 11 it picks a File directory and loads directly.
     */
    public final void checkPermissionAndLoad(String treeUri, File statusDir, String branchTree) {
        if (StatusFiles.isAndroid11OrAbove()) {
            this.treeUri = treeUri;
            // The comparison is an exact string match against each persisted URI permission. A URI
            // saved in a different encoding would not match.
            Iterator<UriPermission> iterator = getContentResolver().getPersistedUriPermissions().iterator();
            boolean permissionGranted = false;
            while (iterator.hasNext()) {
                if (iterator.next().getUri().toString().equals(treeUri)) {
                    permissionGranted = true;
                }
            }

            // Without a grant, the list and adapter are emptied and the no-status text is hidden,
            // so only the permission container shows.
            if (!permissionGranted) {
                statusList.clear();
                statusAdapter.updateItems(statusList);
                binding.wNoViewStatus.setVisibility(View.GONE);
                binding.permissionContainer.setVisibility(View.VISIBLE);

                View dialogView = getLayoutInflater().inflate(R.layout.dialog_img, null, false);
                if (dialogView == null) {
                    throw new NullPointerException("rootView");
                }
                LinearLayoutCompat dialogLayout = (LinearLayoutCompat) dialogView;
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
                dialogBuilder.setTitle("To Get All Statuses");
                dialogBuilder.params.message = "Allow access to '.Status' Folder";
                dialogBuilder.setCustomView(dialogLayout);
                ChoiceDialogListener  gotopem = new ChoiceDialogListener(0, this);
                dialogBuilder.params.positiveText = "Grant Permission";
                dialogBuilder.params.positiveListener = gotopem;
                DismissDialogListener cancleis = new DismissDialogListener(0);
                dialogBuilder.params.negativeText = "Cancel";
                dialogBuilder.params.negativeListener = cancleis;
                // The prompt can't be dismissed by tapping outside or pressing back, so the user
                // must choose Grant Permission or Cancel.
                dialogBuilder.disableCancel();
                dialogBuilder.create().show();
                return;
            }
        } else {
            // Whichever tab is selected, this branch writes "android<10" under wa_tree_uri.
            AppPreferences.get(this).edit().putString("wa_tree_uri", "android<10").apply();
            if (statusDir.exists()) {
                statusDirectory = statusDir;
            } else {
                // When the legacy directory is missing, the path is built from external storage
                // plus the tab's fallback. For example, tab 1 gives
                // "<external>/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses",
                // while tab 3's empty fallback gives "<external>/Media/.Statuses".
                statusDirectory = new File(Environment.getExternalStorageDirectory() + branchTree + "/Media/.Statuses");
            }
            treeUri = this.treeUri;  // Use existing treeUri
        }

        // On Android 11 and above, statusDirectory is not changed here, so the scan receives
        // whatever directory it already holds, together with the tree URI.
        refreshStatuses(treeUri);
    }

    /**
     * Starts each load with a fresh list. The pull-to-refresh listener is set again on every call
     * and goes to a MainActivityCallbacks built with the value 0.
     */
    public final void refreshStatuses(String treeUri) {
        statusList = new ArrayList();
        loadStatusFiles(statusDirectory, treeUri);
        binding.wStatusViewRefresh.setOnRefreshListener(new MainActivityCallbacks(this, 0));
    }

}
