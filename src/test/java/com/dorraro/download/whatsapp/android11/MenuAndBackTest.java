/*
 * Drives MainActivity's menu items, floating button and back handling, and reads each started
 * intent as a class name or a data string. The rate item is checked twice, once as a store link
 * and once, with activity checking on, as a web page. Back shows a rating dialog whose stars
 * decide between the store and a feedback mail.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RatingBar;


import com.dorraro.download.whatsapp.android11.WhatsAppStatus.DirectChatActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.SavedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.status.support.AppPreferences;

/** The menu's policy, rate and screens, and the exit dialog on back. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndBackTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Explicit intents yield their class name; implicit ones yield their data string.
     */
    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void menuOpensScreensPolicyAndStorePage() {
        // The chat and saved items open their screens, and the floating button opens the saved
        // screen too.
        shadowOf(activity).clickMenuItem(R.id.nav_chat);
        assertEquals(DirectChatActivity.class.getName(), started());
        shadowOf(activity).clickMenuItem(R.id.nav_saved);
        assertEquals(SavedActivity.class.getName(), started());
        activity.binding.fab.performClick();
        assertEquals(SavedActivity.class.getName(), started());
        shadowOf(activity).clickMenuItem(R.id.nav_policy);
        assertEquals("https://privacy.example/policy.html", started());
        shadowOf(activity).clickMenuItem(R.id.nav_rate);
        assertEquals("market://details?id=" + activity.getPackageName(), started());

        // With no market app the store's web page opens instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(activity).clickMenuItem(R.id.nav_rate);
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), started());
    }

    @Test
    public void backAsksForARatingAndExits() {
        // Back opens the rating dialog rather than finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RatingBar rating = dialog.findViewById(R.id.rating_bar);
        // Five stars open the store page and store app_rate as true.
        rating.setRating(5);
        assertEquals("market://details?id=" + activity.getPackageName(), started());
        assertTrue(AppPreferences.get(activity).getBoolean("app_rate", false));

        // Two stars open a mail chooser for feedback instead.
        rating.setRating(2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto:feedback@mail.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // The exit button finishes the activity.
        dialog.findViewById(R.id.exit_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
