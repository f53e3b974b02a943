/*
 * Keeps one shared interstitial ad and a loading flag in static fields. loadInterstitial sets the
 * flag, builds the ad from the interstitial_id preference, and loads it with a kind 0
 * InterstitialAdCallback, which updates both fields.
 */
package app.statussaver;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

import app.status.support.AppPreferences;

public abstract class InterstitialAdManager {
    public static InterstitialAd ad = null;
    public static boolean loading = false;

    public static void loadInterstitial(Context context) {
        loading = true;
        InterstitialAd parent = new InterstitialAd(context, AppPreferences.get(context).getString("interstitial_id", ""));
        InterstitialAdCallback listener = new InterstitialAdCallback(0, parent);
        parent.loadAd(parent.buildLoadAdConfig().withAdListener(listener).build());
    }
}
