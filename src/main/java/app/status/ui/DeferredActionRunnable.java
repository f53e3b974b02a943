/*
 * Runs one of three deferred UI actions, chosen by mode, using the target and flag captured at
 * construction. Mode 1 records a download state on the full-screen status activity and posts mode
 * 0 to the UI thread. Mode 0 then swaps the download menu icon to match. Any other mode treats the
 * target as a View and asks for the soft keyboard to be shown. Instances share no state except the
 * activity fields they read and write.
 */
package app.status.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.dorraro.download.whatsapp.android11.R;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusViewFullActivity;

public final class DeferredActionRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 updates the menu icon, 1 stores the download state, and any
     * other value shows the keyboard.
     */
    public final int mode;
    /**
     * Cast per mode in run: to the status activity for 0 and 1, to a View otherwise, so a
     * mismatched pair throws ClassCastException there.
     */
    public final KeyEvent.Callback target;
    /**
     * For modes 0 and 1, whether the download is done; for other modes, whether the window insets
     * controller is tried before InputMethodManager.
     */
    public final boolean flag;

    public DeferredActionRunnable(KeyEvent.Callback callback, boolean flag, int mode) {
        this.mode = mode;
        this.target = callback;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        KeyEvent.Callback callback = this.target;
        boolean flag = this.flag;
        switch (mode) {
            case 0: {
                Menu menu = ((StatusViewFullActivity) callback).menu;
                if (menu != null) {
                    MenuItem downloadItem = menu.findItem(R.id.menu_download);
                    if (downloadItem != null) {
                        // true shows the done icon and false the plain download icon; a missing
                        // menu or item leaves the icon as it was.
                        downloadItem.setIcon(flag ? R.drawable.ic_download_done : R.drawable.ic_download);
                    }
                    return;
                }
                return;
            }
            case 1: {
                StatusViewFullActivity statusViewFullActivity = (StatusViewFullActivity) callback;
                // The icon change goes through runOnUiThread so this mode may run off the main
                // thread; the posted runnable uses the captured flag, not the field set on the
                // next line.
                statusViewFullActivity.runOnUiThread(new DeferredActionRunnable(statusViewFullActivity, flag, 0));
                statusViewFullActivity.downloaded = flag;
                return;
            }
            default: {
                View view = (View) callback;
                Object inputService = null;
                if (flag) {
                    WindowInsetsControllerCompat controller;
                    // Below API 30 the controller is built from the hosting Activity's window;
                    // from API 30 on the view supplies it directly.
                    if (Build.VERSION.SDK_INT < 30) {
                        // walk the context chain up to the hosting activity's window
                        Context context = view.getContext();
                        while (true) {
                            if (context instanceof ContextWrapper) {
                                if (!(context instanceof Activity)) {
                                    context = ((ContextWrapper) context).getBaseContext();
                                    continue;
                                }
                                Window window = ((Activity) context).getWindow();
                                if (window != null) {
                                    controller = new WindowInsetsControllerCompat(window, view);
                                    break;
                                }
                            }
                            // Reached for a context that is not a ContextWrapper, or for an
                            // Activity with no window; with no controller the code falls back to
                            // InputMethodManager below.
                            controller = null;
                            break;
                        }
                    } else {
                        controller = ViewCompat.getWindowInsetsController(view);
                    }
                    if (controller != null) {
                        controller.show(WindowInsetsCompat.Type.ime());
                        return;
                    }
                }
                // Reached when flag is false or when no insets controller was found.
                Context context = view.getContext();
                int sdkInt = Build.VERSION.SDK_INT;
                // The service is looked up by class, or else by its service name; the 1 passed to
                // showSoftInput is InputMethodManager.SHOW_IMPLICIT.
                if (sdkInt >= 23) {
                    inputService = ContextCompat.getSystemService(context, InputMethodManager.class);
                } else {
                    String serviceName;
                    if (sdkInt >= 23) {
                        serviceName = ContextCompat.getSystemServiceName(context, InputMethodManager.class);
                    } else {
                        serviceName = ContextCompat.getSystemServiceName(context, InputMethodManager.class);
                    }
                    if (serviceName != null) {
                        inputService = context.getSystemService(serviceName);
                    }
                }
                ((InputMethodManager) inputService).showSoftInput(view, 1);
                return;
            }
        }
    }
}
