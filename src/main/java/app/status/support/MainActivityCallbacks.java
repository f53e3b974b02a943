package app.status.support;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.statussaver.StatusFiles;

import com.bumptech.glide.d_2;
import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.R;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Callbacks that MainActivity registers: activity results, refresh,
 * app update info and chip selection. {@code mode} tells the
 * activity-result uses apart.
 */
public final class MainActivityCallbacks implements e1.j_2, b3.i_2, androidx.activity.result.b_2 {

    /**
     * a() checks only this value; every other mode is treated as an update-flow result.
     */
    static final int TREE_URI_RESULT = 2;

    public final int mode;
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        switch (mode) {
            case TREE_URI_RESULT:
                handleUrisResult(o);
                return;
            default:
                // Throws ClassCastException if o is not an a_2.
                handleInAppResultUpdate((androidx.activity.result.a_2) o);
                return;
        }
    }

    /** Resets the status chip and reloads the status files. */
    @Override
    public final void b() {
        // The chip is reset only when chip_status is present in the group's map and a(chip)
        // returns true.
        g3.a_2 cg = activity.binding.chipGroup.h;
        g3.h_2 chip = (g3.h_2) cg.a.get(R.id.chip_status);
        if (chip != null && cg.a(chip)) {
            cg.d();
        }
        String uri = activity.treeUri;
        activity.loadStatusFiles(activity.statusDirectory, uri);
        // The refresh indicator is cleared right after loadStatusFiles returns.
        activity.binding.swipeRefresh.setRefreshing(false);
    }

    /** Starts the update flow when an update is available; otherwise shows
     * the update snackbar for install status 11. */
    public final void c(Object o) {
        u3.a_2 result = (u3.a_2) o;
        // The update flow is tried only when result.a is 2. Any other value, or a null from
        // a(...), falls through to the install-status check.
        if (result.a == 2) {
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
            boolean isUpdateAllowed = result.a(new u3.m_2(0, false)) != null;
            if (isUpdateAllowed) {
                try {
                    androidx.activity.result.c_2 activityResultLauncher = activity.permissionLauncher;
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
                    u3.m_2 options = new u3.m_2(1, false);
                    // The launch is skipped when the launcher is null. result.i is set before
                    // launching, so the same result cannot start the flow twice.
                    if (activityResultLauncher != null && result.a(options) != null && !result.i) {
                        result.i = true;
                        IntentSender intentSender = result.a(options).getIntentSender();
                        activityResultLauncher.Z(new androidx.activity.result.i_2(intentSender, null, 0, 0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Whenever a(...) returned non-null, this return skips the result.b == 11 check.
                return;
            }
        }
        if (result.b == 11) {
            activity.showUpdateSnackbar();
        }
    }

    /** Shows all statuses for the status chip, or filters them by type for
     * the image and video chips. */
    @Override
    public final void p(ArrayList into) {
        // Only the first id is read. An empty list throws IndexOutOfBoundsException, and a null id
        // throws when unboxed for the == comparisons.
        Integer id = (Integer) into.get(0);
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
            Executor executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new StatusFilterTask(activity, handler, imagesOnly, results));
        }
    }

    /** Result of the update flow. */
    private void handleInAppResultUpdate(androidx.activity.result.a_2 result) {
        // A null intent ends here with no toast, whatever the result code.
        if (result.b == null) {
            return;
        }
        int resultCode = result.a;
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
    private void handleUrisResult(Object activityResult) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) activityResult;
        // Non-OK results are ignored and the current treeUri stays.
        if (result.a == Activity.RESULT_OK) {
            Intent intent = result.b;
            Uri treeUri = intent.getData();
            // Persists only the read and write grants the picker returned, so access to the tree
            // outlasts this process.
            int takeFlags = intent.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
            int selectedAc = d_2.K(activity);
            // activity.treeUri is updated for any selection, but only selections 0 to 3 are saved
            // to preferences.
            activity.treeUri = treeUri.toString();
            switch (selectedAc) {
                case 0:
                    d_2.D(activity).edit()
                            .putString("wa_tree_uri", treeUri.toString())
                            .apply();
                    break;
                case 1:
                    d_2.D(activity).edit()
                            .putString("wb_tree_uri", treeUri.toString())
                            .apply();
                    break;
                case 2:
                    d_2.D(activity).edit()
                            .putString("gb_tree_uri", treeUri.toString())
                            .apply();
                    break;
                case 3:
                    d_2.D(activity).edit()
                            .putString("other_tree_uri", treeUri.toString())
                            .apply();
                    break;
            }

            // A fresh list replaces the old one instead of clearing it before the reload.
            activity.statusList = new ArrayList<>();
            activity.loadStatusFiles(activity.statusDirectory, treeUri.toString());
        }
    }
}
