package androidx.activity;

import app.statussaver.InterstitialAdCallback;

import com.dorraro.download.whatsapp.android11.MainActivity;

/**
 * Runs after MainActivity's own interstitial loaded (kind 13): closes the dialog and shows it.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final InterstitialAdCallback callback;

    public d_2(int kind, InterstitialAdCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) callback.target;
        activity.adDialog.dismiss();
        activity.interstitialAd.show();
    }
}
