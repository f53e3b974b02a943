package app.statussaver;

import com.dorraro.download.whatsapp.android11.MainActivity;

/**
 * Runs after MainActivity's own interstitial loaded: closes the dialog and shows it.
 */
public final class ShowInterstitialTask implements Runnable {
    public final InterstitialAdCallback callback;

    public ShowInterstitialTask(InterstitialAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) callback.target;
        activity.adDialog.dismiss();
        activity.interstitialAd.show();
    }
}
