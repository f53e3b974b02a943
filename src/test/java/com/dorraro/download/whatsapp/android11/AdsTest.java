/*
 * Robolectric tests of the remote ad settings and the ads. Interstitial state is static, so setUp
 * clears it before each test. Settings come from a local HTTP server or are written straight into
 * AppPreferences before MainActivity is launched.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import adconfig.AdConfigServer;

import app.status.support.AppPreferences;
import app.statussaver.InterstitialAdManager;
import app.statussaver.SelectedStatusHolder;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The remote ad settings and the ads: banner, launch counter, ad before a status. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Static fields outlive each test, so they are reset here.
        InterstitialAdManager.ad = null;
        InterstitialAdManager.loading = false;
        prefs = AppPreferences.get(RuntimeEnvironment.getApplication());
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle(10);
        return activity;
    }

    @Test
    public void servedSettingsAreStoredAndAFailedRequestIsLogged() throws Exception {
        File json = temp.newFile("ads.json");
        Files.write(json.toPath(), "{\"interstitial_id\":\"srv_i\",\"banner_id\":\"srv_b\",\"is_front_ad\":false,\"autoNum\":5}".getBytes());
        // Serves the written JSON on local port 8765; the finally block stops it whether or not
        // the wait succeeds.
        HttpServer server = AdConfigServer.start(8765, json.toPath());
        try {
            launch();
            TestSupport.waitFor(() -> prefs.getString("banner_id", "").equals("srv_b"));
        } finally {
            server.stop(0);
        }
        assertEquals("srv_i", prefs.getString("interstitial_id", ""));
        assertFalse(prefs.getBoolean("is_front_ad", true));
        assertEquals(5, prefs.getInt("autoNum", 2));

        // With the server stopped, this launch's request fails and must leave a log under the
        // AdConfig tag.
        launch();
        TestSupport.waitFor(() -> !ShadowLog.getLogsForTag("AdConfig").isEmpty());
    }

    @Test
    public void theBannerShowsOnlyWithAPlacement() {
        MainActivity without = launch();
        // With no banner_id stored, the container is hidden, yet the ad library still logs.
        assertEquals(View.GONE, without.binding.adView.getVisibility());
        assertFalse(ShadowLog.getLogsForTag("FBAudienceNetwork").isEmpty());

        prefs.edit().putString("banner_id", "b1").commit();
        MainActivity with = launch();
        assertEquals(View.VISIBLE, with.binding.adView.getVisibility());
        // The activity's banner AdView is the container's first child.
        assertEquals(with.bannerAd, with.binding.adView.getChildAt(0));
    }

    @Test
    public void everyThirdLaunchShowsTheOwnInterstitial() {
        prefs.edit().putString("interstitial_id", "i1").commit();
        MainActivity first = launch();
        // openNum counts launches and wraps to 0 on the third: 1, 2, then 0.
        assertEquals(1, prefs.getInt("openNum", 0));
        // The first launch loads the shared ad in InterstitialAdManager but keeps none of its own.
        assertNull(first.interstitialAd);
        assertNotNull(InterstitialAdManager.ad);

        launch();
        MainActivity third = launch();
        assertEquals(0, prefs.getInt("openNum", -1));
        assertNotNull(third.interstitialAd);
        // The loaded ad showed the wait dialog, which closes when the ad is shown.
        assertEquals(third.adDialog, ShadowDialog.getLatestDialog());
        // After about a second the wait dialog is closed.
        TestSupport.idle(1100);
        assertFalse(third.adDialog.isShowing());
    }

    @Test
    public void aSharedInterstitialIsShownBeforeTheTappedStatusOpens() {
        MainActivity noAd = launch();
        // Without an interstitial id nothing is loaded or loading.
        assertNull(InterstitialAdManager.ad);
        assertFalse(InterstitialAdManager.loading);

        prefs.edit().putString("interstitial_id", "i1").commit();
        MainActivity activity = launch();
        StatusModel status = new StatusModel("/x/a.jpg", "a.jpg", Uri.parse("file:///x/a.jpg"));
        activity.onStatusClick(status);
        // With a shared ad, the tap starts nothing at once; the viewer opens after the delay with
        // StatusFragment false and current set.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.idle(1100);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusViewFullActivity.class.getName(), viewer.getComponent().getClassName());
        assertFalse(viewer.getBooleanExtra("StatusFragment", true));
        assertEquals(status, SelectedStatusHolder.current);
        // Opening the viewer uses up the shared ad.
        assertNull(InterstitialAdManager.ad);

        // With no ad left, the next tap opens the viewer at once.
        activity.onStatusClick(status);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(noAd).getNextStartedActivity());
    }
}
