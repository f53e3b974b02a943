/*
 * Swaps MainActivity's update manager for FakeAppUpdateManager once the activity is set up. The
 * activity's own listener is unregistered, the fake is assigned to appUpdateManager, and the
 * activity's installStateListener is registered on the fake so that simulated install states reach
 * the activity. Tests then drive checkForUpdate or the flow-result callback and read the fake's
 * flow flags, the snackbar and the toasts.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.status.support.MainActivityCallbacks;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The in-app update, with app-update's FakeAppUpdateManager in place of the Play Store. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private MainActivity activity;
    private FakeAppUpdateManager fake;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Unregistering first detaches the activity's listener from the manager it started with
        // before the fake takes over.
        activity.unregisterUpdateListener();
        fake = new FakeAppUpdateManager(activity);
        activity.appUpdateManager = fake;
        fake.registerListener(activity.installStateListener);
    }

    /**
     * Idles so a pending snackbar is attached, then searches the content view for its layout. Null
     * means no snackbar is showing.
     */
    private SnackbarContentLayout snackbar() {
        TestSupport.idle(10);
        return TestSupport.find(activity.findViewById(android.R.id.content), SnackbarContentLayout.class);
    }

    @Test
    public void anAvailableUpdateStartsTheFlow() {
        // Marks version code 2 as available with no update type given; checkForUpdate must then
        // open the immediate flow.
        fake.setUpdateAvailable(2);
        activity.checkForUpdate();
        TestSupport.idle(10);
        assertTrue(fake.isImmediateFlowVisible());
    }

    @Test
    public void aDownloadedUpdateOffersInstall() {
        // Only a flexible update is offered, so checkForUpdate opens no immediate flow and no
        // snackbar appears yet.
        fake.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        activity.checkForUpdate();
        TestSupport.idle(10);
        assertFalse(fake.isImmediateFlowVisible());
        assertNull(snackbar());

        // The test starts the flexible flow on the fake itself and steps it through acceptance,
        // download start and completion. The completed download must reach installStateListener,
        // which shows the install snackbar.
        Task<AppUpdateInfo> info = fake.getAppUpdateInfo();
        TestSupport.idle(10);
        fake.startUpdateFlowForResult(info.getResult(), activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 0);
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        SnackbarContentLayout bar = snackbar();
        assertEquals("New version is ready!", bar.getMessageView().getText().toString());
        assertEquals("Install", bar.getActionView().getText().toString());
        // Pressing Install leads the fake to show its install splash screen.
        bar.getActionView().performClick();
        assertTrue(fake.isInstallSplashScreenVisible());
    }

    @Test
    public void eachFlowResultHasItsToast() {
        MainActivityCallbacks results = new MainActivityCallbacks(activity, 3);
        // A cancel without data shows no toast. With data, cancel and OK each give their own
        // toast.
        results.onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, null));
        assertNull(ShadowToast.getTextOfLatestToast());
        results.onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, new Intent()));
        assertEquals("Update canceled", ShadowToast.getTextOfLatestToast());
        results.onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent()));
        assertEquals("Downloading stated", ShadowToast.getTextOfLatestToast());

        fake.setUpdateAvailable(2);
        // A result code other than OK or cancel reports failure. With an update available, the
        // immediate flow opens again.
        results.onActivityResult(new ActivityResult(1, new Intent()));
        assertEquals("Update Failed!", ShadowToast.getTextOfLatestToast());
        TestSupport.idle(10);
        assertTrue(fake.isImmediateFlowVisible());
    }
}
