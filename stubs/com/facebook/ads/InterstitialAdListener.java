// Stand-in for the Meta Audience Network SDK (an ad service, not served by any registry):
// what a full-screen ad reports besides loading.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
