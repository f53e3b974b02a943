/*
 * Passes Play Core install-state updates on to MainActivity and holds the activity reference it
 * calls back into.
 */
package app.status.support;

import com.dorraro.download.whatsapp.android11.MainActivity;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Shows MainActivity's update snackbar once a flexible update is downloaded.
 */
public final class MainActivityHolder implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        // Each DOWNLOADED report calls showUpdateSnackbar again, and every other status leaves the
        // UI unchanged.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
