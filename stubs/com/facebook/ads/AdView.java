// Stand-in for the Meta Audience Network SDK (an ad service, not served by any registry):
// a banner view that loads through the stand-in's rules.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private final StubAd stub;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        stub = new StubAd(this, placementId);
    }

    public StubAd.Builder buildLoadAdConfig() {
        return stub.new Builder();
    }

    public void loadAd(StubAd.LoadConfig loadConfig) {
        stub.load();
    }

    public void destroy() {
        stub.listener = null;
    }
}
