/*
 * Reacts to a Facebook interstitial by clearing the shared InterstitialAdManager.ad reference on
 * an error or a dismissal. On a dismissal it also opens StatusViewFullActivity for the status
 * given at construction. That status travels through the static SelectedStatusHolder.current
 * rather than in the intent, and the boolean StatusFragment extra records which screen started the
 * view.
 */
package app.status.support;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.SavedActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;

import app.statussaver.InterstitialAdManager;
import app.statussaver.SelectedStatusHolder;

import androidx.appcompat.app.AppCompatActivity;

public final class InterstitialDismissListener implements InterstitialAdListener {
    /**
     * A value of 0 expects a MainActivity host and any other value expects a SavedActivity host;
     * the casts in onInterstitialDismissed throw if the host does not match.
     */
    public final int kind;
    public final AppCompatActivity host;
    public final StatusModel status;

    public InterstitialDismissListener(AppCompatActivity host, StatusModel status, int kind) {
        this.kind = kind;
        this.host = host;
        this.status = status;
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdLoaded(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public final void onError(Ad ad, AdError adError) {
        // Both branches clear the shared ad in the same way, so kind makes no difference here.
        switch (kind) {
            case 0:
                InterstitialAdManager.ad = null;
                return;
            default:
                InterstitialAdManager.ad = null;
                return;
        }
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public final void onInterstitialDismissed(Ad ad) {
        final int i = kind;
        StatusModel status = this.status;
        AppCompatActivity host = this.host;
        switch (i) {
            case 0: {
                InterstitialAdManager.ad = null;
                MainActivity mainActivity = (MainActivity) host;
                // The status is stored before startActivity is called, so the holder already
                // carries it by the time the new activity is started.
                SelectedStatusHolder.current = status;
                Intent intent = new android.content.Intent(mainActivity, (Class<?>) StatusViewFullActivity.class);
                // False marks a launch from MainActivity, and the SavedActivity branch below sends
                // true.
                intent.putExtra("StatusFragment", false);
                mainActivity.startActivity(intent);
                return;
            }
            default: {
                InterstitialAdManager.ad = null;
                SavedActivity savedActivity = (SavedActivity) host;
                // This overwrites whatever status the holder held before, just as the MainActivity
                // branch does.
                SelectedStatusHolder.current = status;
                Intent intent = new android.content.Intent(savedActivity, (Class<?>) StatusViewFullActivity.class);
                intent.putExtra("StatusFragment", true);
                savedActivity.startActivity(intent);
                return;
            }
        }
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public final void onLoggingImpression(Ad ad) {
    }
}
