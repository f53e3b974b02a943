// Stand-in for the Meta Audience Network SDK (an ad service, not served by any registry):
// a full-screen ad; show() reports it displayed and then dismissed, on the main looper.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final StubAd stub;

    public InterstitialAd(Context context, String placementId) {
        stub = new StubAd(this, placementId);
    }

    public StubAd.Builder buildLoadAdConfig() {
        return stub.new Builder();
    }

    public void loadAd(StubAd.LoadConfig loadConfig) {
        stub.load();
    }

    public boolean show() {
        if (!stub.loaded) {
            return false;
        }
        StubAd.post(() -> {
            if (stub.listener instanceof InterstitialAdListener) {
                InterstitialAdListener listener = (InterstitialAdListener) stub.listener;
                listener.onInterstitialDisplayed(this);
                listener.onInterstitialDismissed(this);
            }
        });
        return true;
    }

    public void destroy() {
        stub.listener = null;
    }
}
