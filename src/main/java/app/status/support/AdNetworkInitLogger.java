/*
 * Logs the message of the Audience Network init result under a debug tag once initialization
 * reports back.
 */
package app.status.support;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public final class AdNetworkInitLogger implements AudienceNetworkAds.InitListener {

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());
    }
}
