/*
 * Shows or hides a banner slot in its host activity as a Facebook Audience Network banner loads or
 * fails. A successful load makes the slot VISIBLE and an error makes it GONE. The kind value picks
 * which activity and which view are changed, and clicks and impressions are ignored.
 */
package app.status.support;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class AdVisibilityListener implements AdListener {
    /**
     * A value of 0 means the host is a MainActivity whose adView is toggled, and any other value
     * means a StatusViewFullActivity whose bannerContainer is toggled; a host of the wrong type
     * throws ClassCastException in the callbacks.
     */
    public final int kind;
    public final AppCompatActivity host;

    public AdVisibilityListener(AppCompatActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdLoaded(Ad ad) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.host).binding.adView.setVisibility(View.VISIBLE);
                return;
            default:
                ((StatusViewFullActivity) this.host).binding.bannerContainer.setVisibility(View.VISIBLE);
                return;
        }
    }

    @Override // com.facebook.ads.AdListener
    public final void onError(Ad ad, AdError adError) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.host).binding.adView.setVisibility(View.GONE);
                return;
            default:
                ((StatusViewFullActivity) this.host).binding.bannerContainer.setVisibility(View.GONE);
                return;
        }
    }

    @Override // com.facebook.ads.AdListener
    public final void onLoggingImpression(Ad ad) {
    }
}
