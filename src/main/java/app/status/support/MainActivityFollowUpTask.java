package app.status.support;

import app.statussaver.InterstitialAdManager;
import app.statussaver.SelectedStatusHolder;
import app.statussaver.StatusFiles;

import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

import java.util.ArrayList;

/**
 * Main-thread follow-up of MainActivity's background work; each kind closes the loading dialog.
 * SHOW_AD shows the loaded shared interstitial before the tapped status (payload) opens,
 * SCAN_FAILED shows the message of a failed scan (payload, an Exception), SHOW_FILTERED shows the
 * filtered list (payload) and hands it to the viewer.
 */
public final class MainActivityFollowUpTask implements Runnable {
    public static final int SHOW_AD = 3;
    public static final int SCAN_FAILED = 4;
    public static final int SHOW_FILTERED = 5;

    public final MainActivity owner;
    public final int kind;
    public final Object payload;

    public MainActivityFollowUpTask(MainActivity owner, int kind, Object payload) {
        this.owner = owner;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        owner.adDialog.dismiss();
        switch (kind) {
            case SHOW_AD:
                InterstitialAdManager.ad.buildLoadAdConfig()
                        .withAdListener(new InterstitialDismissListener(owner, (StatusModel) payload, 0));
                InterstitialAdManager.ad.show();
                break;
            case SCAN_FAILED:
                StatusFiles.showToast(owner, ((Exception) payload).getMessage());
                break;
            default:
                ArrayList results = (ArrayList) payload;
                owner.statusAdapter.updateItems(results);
                SelectedStatusHolder.statuses.clear();
                SelectedStatusHolder.statuses.addAll(results);
                break;
        }
    }
}
