/*
 * Starts MainActivity against the local ad settings server and checks the main screen's widgets,
 * then waits for the served banner id to be stored.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import adconfig.AdConfigServer;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.status.support.AppPreferences;

/**
 * MainActivity starts, with the ad settings server stand-in running, and shows its toolbar,
 * app button, chips, list, banner and button. This is the app's start command (README).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void opensWithTheSavedAppOnItsButton() throws Exception {
        // Serves stubs/ads.json on port 8765; the finally block frees the port even when an
        // assertion fails.
        HttpServer server = AdConfigServer.start(8765, Paths.get("stubs/ads.json"));
        try {
            start();
        } finally {
            server.stop(0);
        }
    }

    private static void start() {
        // Stored before launch so the app button reads Business.
        AppPreferences.get(RuntimeEnvironment.getApplication()).edit().putInt("select_ac", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Business", activity.binding.changeAc.getText().toString());
        assertNotNull(activity.getSupportActionBar());
        // Three chips, with the status chip checked by default.
        assertEquals(3, activity.binding.wChipGroup.getChildCount());
        assertTrue(activity.binding.wChipGroup.getCheckedChipIds().contains(R.id.chip_status));
        assertNotNull(activity.binding.wRecyclerViewMedia.getAdapter());
        assertEquals(View.VISIBLE, activity.binding.fab.getVisibility());
        // The banner container holds one child, the banner view.
        assertEquals(1, activity.binding.adView.getChildCount());
        // The served file must give local_banner_1 as its banner id.
        TestSupport.waitFor(() -> AppPreferences.get(activity).getString("banner_id", "").equals("local_banner_1"));
    }
}
