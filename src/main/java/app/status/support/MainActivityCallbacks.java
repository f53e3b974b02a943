package app.status.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.statussaver.StatusFiles;

import com.android.volley.Response;
import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.R;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.chip.ChipGroup;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Callbacks that MainActivity registers: activity results, refresh,
 * app update info, chip selection and the remote ad settings. {@code mode} tells the
 * activity-result uses apart.
 */
public final class MainActivityCallbacks implements SwipeRefreshLayout.OnRefreshListener, ChipGroup.OnCheckedStateChangeListener,
        ActivityResultCallback, OnSuccessListener, Response.Listener<JSONObject> {

    /**
     * onActivityResult() checks only this value; every other mode is treated as an update-flow result.
     */
    static final int TREE_URI_RESULT = 2;

    public final int mode;
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (mode) {
            case TREE_URI_RESULT:
                handleTreeUriResult(result);
                return;
            default:
                // Throws ClassCastException if result is not an ActivityResult.
                handleUpdateFlowResult((ActivityResult) result);
                return;
        }
    }

    /** Resets the status chip and reloads the status files. */
    @Override
    public final void onRefresh() {
        activity.binding.wChipGroup.check(R.id.chip_status);
        String uri = activity.treeUri;
        activity.loadStatusFiles(activity.statusDirectory, uri);
        // The refresh indicator is cleared right after loadStatusFiles returns.
        activity.binding.wStatusViewRefresh.setRefreshing(false);
    }

    /** Starts the update flow when an update is available; otherwise shows
     * the update snackbar once the update is downloaded. */
    @Override
    public final void onSuccess(Object updateInfo) {
        AppUpdateInfo result = (AppUpdateInfo) updateInfo;
        // The update flow is tried only when an update is available. Any other value, or an
        // update type that is not allowed, falls through to the install-status check.
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // Options builder: appUpdateType and allowAssetPackDeletion are both set
            byte setFlags = (byte) ((byte) (0 | 1) | 2);
            if (setFlags != 3) {
                StringBuilder builder = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    builder.append(" appUpdateType");
                }
                if ((setFlags & 2) == 0) {
                    builder.append(" allowAssetPackDeletion");
                }
                throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
            }
            // The (0, false) options only decide whether the flow runs; the launch below uses (1,
            // false).
            boolean isUpdateAllowed = result.isUpdateTypeAllowed(0);
            if (isUpdateAllowed) {
                try {
                    ActivityResultLauncher activityResultLauncher = activity.permissionLauncher;
                    byte optionFlags = (byte) ((byte) (0 | 1) | 2);
                    if (optionFlags != 3) {
                        StringBuilder builder = new StringBuilder();
                        if ((optionFlags & 1) == 0) {
                            builder.append(" appUpdateType");
                        }
                        if ((optionFlags & 2) == 0) {
                            builder.append(" allowAssetPackDeletion");
                        }
                        throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
                    }
                    AppUpdateOptions options = AppUpdateOptions.newBuilder(1).build();
                    // The launch is skipped when the launcher is null.
                    if (activityResultLauncher != null && result.isUpdateTypeAllowed(options)) {
                        activity.appUpdateManager.startUpdateFlowForResult(result, activityResultLauncher, options);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Whenever the update type is allowed, this return skips the install-status check.
                return;
            }
        }
        if (result.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }

    /** Shows all statuses for the status chip, or filters them by type for
     * the image and video chips. */
    @Override
    public final void onCheckedChanged(ChipGroup group, List checkedIds) {
        // Only the first id is read. An empty list throws IndexOutOfBoundsException, and a null id
        // throws when unboxed for the == comparisons.
        Integer id = (Integer) checkedIds.get(0);
        if (id == R.id.chip_status) {
            // The dialog shows now; SHOW_ALL dismisses it one second later.
            activity.adDialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(
                    new MainActivityUiTask(activity, MainActivityUiTask.SHOW_ALL),
                    1000
            );
        } else if (id == R.id.chip_image || id == R.id.chip_video) {
            boolean imagesOnly = id == R.id.chip_image;
            ArrayList<StatusModel> results = new ArrayList<>();
            // Filtering runs on its own thread; results come back through a main-looper handler.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new StatusFilterTask(activity, handler, imagesOnly, results));
            // The thread ends once the filter is done.
            executor.shutdown();
        }
    }

    /** Result of the update flow. */
    private void handleUpdateFlowResult(ActivityResult result) {
        // A null intent ends here with no toast, whatever the result code.
        if (result.getData() == null) {
            return;
        }
        int resultCode = result.getResultCode();
        if (resultCode == Activity.RESULT_CANCELED) {
            StatusFiles.showToast(activity, "Update canceled");
        } else if (resultCode == Activity.RESULT_OK) {
            StatusFiles.showToast(activity, "Downloading stated");
        } else {
            StatusFiles.showToast(activity, "Update Failed!");
            activity.checkForUpdate();
        }
    }

    /** Result of the tree picker: persists the chosen SAF URI for the
     * selected app and reloads the statuses from it. */
    private void handleTreeUriResult(Object activityResult) {
        ActivityResult result = (ActivityResult) activityResult;
        // Non-OK results are ignored and the current treeUri stays.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            Uri treeUri = intent.getData();
            // Persists only the read and write grants the picker returned, so access to the tree
            // outlasts this process.
            int takeFlags = intent.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
            int selectedApp = AppPreferences.getSelectedApp(activity);
            // activity.treeUri is updated for any selection, but only selections 0 to 3 are saved
            // to preferences.
            activity.treeUri = treeUri.toString();
            switch (selectedApp) {
                case 0:
                    AppPreferences.get(activity).edit()
                            .putString("wa_tree_uri", treeUri.toString())
                            .apply();
                    break;
                case 1:
                    AppPreferences.get(activity).edit()
                            .putString("wb_tree_uri", treeUri.toString())
                            .apply();
                    break;
                case 2:
                    AppPreferences.get(activity).edit()
                            .putString("gb_tree_uri", treeUri.toString())
                            .apply();
                    break;
                case 3:
                    AppPreferences.get(activity).edit()
                            .putString("other_tree_uri", treeUri.toString())
                            .apply();
                    break;
            }

            // A fresh list replaces the old one instead of clearing it before the reload.
            activity.statusList = new ArrayList<>();
            activity.loadStatusFiles(activity.statusDirectory, treeUri.toString());
        }
    }

    /** The remote ad settings (mode 5): stores the ad ids, whether an ad comes before a status and
     * how many launches there are between the own interstitials. */
    @Override
    public final void onResponse(JSONObject response) {
        AppPreferences.get(activity).edit()
                .putString("interstitial_id", response.optString("interstitial_id", ""))
                .putString("banner_id", response.optString("banner_id", ""))
                .putBoolean("is_front_ad", response.optBoolean("is_front_ad", true))
                .putInt("autoNum", response.optInt("autoNum", 2))
                .apply();
    }
}
