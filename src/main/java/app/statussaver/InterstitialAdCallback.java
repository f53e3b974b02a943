/*
 * One Facebook ads listener class whose kind picks its behavior. Kind 0 updates the shared preload
 * state in InterstitialAdManager. Kind 1 shows MainActivity's adDialog and schedules
 * ShowInterstitialTask. Any other kind clears the shared ad on error or dismissal and finishes a
 * StatusViewFullActivity. target must match the kind, or the casts throw ClassCastException.
 */
package app.statussaver;

import android.app.Dialog;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;

public final class InterstitialAdCallback implements InterstitialAdListener {
    public final int kind;
    public final Object target;

    public InterstitialAdCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onAdLoaded(Ad loadedAd) {
        int kind = this.kind;
        Object obj = target;
        switch (kind) {
            case 0:
                // The flag is cleared and the loaded ad published, so later callers can find it in
                // the static field.
                InterstitialAdManager.loading = false;
                InterstitialAdManager.ad = (InterstitialAd) obj;
                return;
            case 1:
                // A null adDialog is skipped, but the delayed task is still posted.
                Dialog dialog = ((MainActivity) obj).adDialog;
                if (dialog != null) {
                    dialog.show();
                }
                // new Handler() binds to the calling thread's Looper. The task runs 1000 ms after
                // the load.
                new Handler().postDelayed(new ShowInterstitialTask(this), 1000);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        switch (kind) {
            case 0:
                // A failed preload leaves no ad and a cleared flag, so a new load can be started.
                InterstitialAdManager.ad = null;
                InterstitialAdManager.loading = false;
                return;
            case 1:
                return;
            default:
                InterstitialAdManager.ad = null;
                return;
        }
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        switch (kind) {
            case 0:
            case 1:
                return;
            default:
                // The shared ad is cleared before the activity closes.
                InterstitialAdManager.ad = null;
                ((StatusViewFullActivity) target).finish();
                return;
        }
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}
