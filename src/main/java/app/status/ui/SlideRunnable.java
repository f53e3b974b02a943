/*
 * Carries out steps of the full-screen status screen's ad display and its paging hint, chosen by
 * mode. Mode 0 closes the loading dialog, shows the shared interstitial ad and attaches a new
 * callback to its next load. Mode 1 moves the pager one page forward and schedules mode 2 a second
 * later. Mode 2 moves the pager back and stores the slide preference as false.
 */
package app.status.ui;

import android.os.Handler;

import androidx.viewpager2.widget.ViewPager2;

import alert.AppAlertDialog;
import app.statussaver.InterstitialAdCallback;
import app.statussaver.InterstitialAdManager;
import app.status.support.AppPreferences;

import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;

public final class SlideRunnable implements Runnable {
    public final int mode;
    public final StatusViewFullActivity activity;

    public SlideRunnable(StatusViewFullActivity statusViewFullActivity, int mode) {
        this.mode = mode;
        this.activity = statusViewFullActivity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        StatusViewFullActivity statusViewFullActivity = this.activity;
        switch (mode) {
            case 0:
                AppAlertDialog loadingDialog = statusViewFullActivity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                InterstitialAdManager.ad.show();
                InterstitialAdManager.ad.buildLoadAdConfig().withAdListener(new InterstitialAdCallback(2, statusViewFullActivity));
                return;
            case 1:
                try {
                    ((ViewPager2) statusViewFullActivity.binding.viewPager).setCurrentItem(statusViewFullActivity.currentPosition + 1, true);
                } catch (Exception ignored) {
                }
                // new Handler() binds to the calling thread's Looper, so mode 1 must run on a
                // thread that has one; the page stays one step ahead for 1000 ms before mode 2
                // steps back.
                new Handler().postDelayed(new SlideRunnable(statusViewFullActivity, 2), 1000L);
                return;
            default:
                try {
                    ((ViewPager2) statusViewFullActivity.binding.viewPager).setCurrentItem(statusViewFullActivity.currentPosition - 1, true);
                    // The preference is written only if setCurrentItem did not throw.
                    AppPreferences.get(statusViewFullActivity).edit().putBoolean("slide", false).apply();
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
