// Stand-in for the Meta Audience Network SDK (an ad service, not served by any registry):
// what the stand-in's banner and interstitial share. No network is asked: a load succeeds on the
// main looper when the placement id is non-empty and fails otherwise.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class StubAd {
    final Ad ad;
    final String placementId;
    AdListener listener;
    boolean loaded;

    StubAd(Ad ad, String placementId) {
        this.ad = ad;
        this.placementId = placementId == null ? "" : placementId;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    void load() {
        post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId.isEmpty()) {
                listener.onError(ad, new AdError(1001, "No fill: empty placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    /** Builds a load config; withAdListener sets the listener at once. */
    public final class Builder implements LoadConfig {
        public Builder withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }

    /** What loadAd takes. */
    public interface LoadConfig {
    }
}
