package app.status.support;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import app.statussaver.SelectedStatusHolder;
import app.statussaver.StatusFiles;

import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.StatusModel;

import java.util.ArrayList;

/**
 * UI-thread work for {@code MainActivity}: showing or dismissing the
 * loading dialog and handing the status list to the adapter.
 *
 * <p>{@code mode} selects which variant runs:
 * <ul>
 *   <li>{@link #SHOW_ALL}: shows every status, syncs SelectedStatusHolder
 *       and dismisses the dialog</li>
 *   <li>{@link #SHOW_LOADING} and {@link #SHOW_FILTERING}: show the dialog</li>
 *   <li>{@link #STATUSES_LOADED}: updates the views for the loaded list and
 *       dismisses the dialog a second later</li>
 *   <li>any other mode: dismisses the dialog</li>
 * </ul>
 */
public final class MainActivityUiTask implements Runnable {

    /**
     * SHOW_LOADING and SHOW_FILTERING do the same thing. DISMISS_LOADING and any unknown value
     * both reach the dismiss branch.
     */
    static final int SHOW_ALL = 0;
    static final int SHOW_LOADING = 1;
    static final int STATUSES_LOADED = 2;
    static final int SHOW_FILTERING = 3;
    static final int DISMISS_LOADING = 4;

    public final MainActivity activity;
    public final int mode;

    public MainActivityUiTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            case SHOW_ALL: {
                activity.statusAdapter.updateItems(activity.statusList);
                ArrayList<StatusModel> all = activity.statusList;
                ArrayList<StatusModel> selected = SelectedStatusHolder.statuses;
                // Clearing and refilling keeps the same holder list instance, so anyone holding
                // that list sees the new contents.
                selected.clear();
                selected.addAll(all);
                activity.adDialog.dismiss();
                break;
            }
            case SHOW_LOADING:
                activity.adDialog.show();
                break;
            case STATUSES_LOADED:
                try {
                    // The access layout is hidden only when a tree URI is required and one is
                    // stored; an empty treeUri leaves it visible.
                    if (StatusFiles.isAndroid11OrAbove() && !activity.treeUri.equals("")) {
                        activity.binding.permissionContainer.setVisibility(View.GONE);
                    }

                    if (activity.statusList.size() != 0) {
                        activity.binding.wNoViewStatus.setVisibility(View.GONE);
                    } else {
                        activity.binding.wNoViewStatus.setVisibility(View.VISIBLE);
                    }
                    activity.statusAdapter.updateItems(activity.statusList);

                    // new Handler() uses the current thread's Looper and throws on a thread
                    // without one. The dialog closes one second after the list is shown.
                    new Handler().postDelayed(
                            new MainActivityUiTask(activity, DISMISS_LOADING),
                            1000
                    );

                    ArrayList<StatusModel> selected = SelectedStatusHolder.statuses;
                    // The holder is refilled after every scan, so the viewer pages the new list.
                    ArrayList<StatusModel> all = activity.statusList;
                    selected.clear();
                    selected.addAll(all);
                } catch (Exception e) {
                    // Any failure dismisses the dialog at once and shows the exception message,
                    // whether or not the delayed dismiss was posted.
                    activity.adDialog.dismiss();
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            case SHOW_FILTERING:
                activity.adDialog.show();
                break;
            default:
                activity.adDialog.dismiss();
                break;
        }
    }
}
