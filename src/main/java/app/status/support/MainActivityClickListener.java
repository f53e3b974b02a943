/*
 * Runs one action per clicked MainActivity view, picked by the mode fixed at construction. The
 * actions are exiting, requesting the status folder, choosing an app, launching the selected app,
 * opening saved statuses or finishing an update. The selected-app index read from AppPreferences
 * drives the folder request, the checked dialog item and the package launched.
 */
package app.status.support;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.statussaver.StatusFiles;

import alert.DialogParams;
import app.dialog.MaterialAlertDialogBuilder;

import com.dorraro.download.whatsapp.android11.MainActivity;
import com.dorraro.download.whatsapp.android11.R;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.SavedActivity;

/**
 * Click listener for the views of {@code MainActivity}; {@code mode}
 * selects which action runs. Modes above {@link #SAVED_CLICK} complete a
 * downloaded app update.
 */
public final class MainActivityClickListener implements View.OnClickListener {

    /**
     * UPDATE_CLICK has no case of its own. It and any value outside 0 to 4, negatives included,
     * fall to the default branch.
     */
    static final int EXIT_CLICK = 0;
    static final int REQUEST_FOLDER_CLICK = 1;
    static final int CHOOSE_APP_CLICK = 2;
    static final int OPEN_APP_CLICK = 3;
    static final int SAVED_CLICK = 4;
    static final int UPDATE_CLICK = 5;

    public final MainActivity activity;
    public final int mode;

    public MainActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case EXIT_CLICK:
                // finishAffinity closes this activity and every activity below it in the same
                // task.
                activity.finishAffinity();
                break;
            case REQUEST_FOLDER_CLICK:
                activity.requestFolderForTab(AppPreferences.getSelectedApp(activity));
                break;
            case CHOOSE_APP_CLICK: {
                String[] selectApp = activity.getResources().getStringArray(R.array.select_app);
                String[] appNames = activity.getResources().getStringArray(R.array.select_app2);
                int selectedApp = AppPreferences.getSelectedApp(activity);

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle("Select App");
                // The dialog shows select_app while the listener gets select_app2 and looks up the
                // name with appNames[which]. Both arrays must line up index by index, or the wrong
                // name shows or the lookup throws.
                OptionDialogListener listener = new OptionDialogListener(activity, appNames, OptionDialogListener.CHOOSE_APP_OPTION);
                // Single-choice items with the current app checked
                DialogParams params = builder.params;
                params.items = selectApp;
                params.itemsListener = listener;
                // The stored index marks the current app as checked and must fall within
                // selectApp's range.
                params.checkedItem = selectedApp;
                params.singleChoice = true;
                builder.create().show();
                // Writes false under buttonAnim every time the chooser opens, and apply() saves it
                // asynchronously.
                AppPreferences.get(activity).edit().putBoolean("buttonAnim", false).apply();
                break;
            }
            case OPEN_APP_CLICK: {
                String pkg;
                // Indexes 0 to 2 map to a package. Any other index, for example 3, returns at once
                // with no launch and no toast.
                switch (AppPreferences.getSelectedApp(activity)) {
                    case 0:
                        pkg = "com.whatsapp";
                        break;
                    case 1:
                        pkg = "com.whatsapp.w4b";
                        break;
                    case 2:
                        pkg = "com.gbwhatsapp";
                        break;
                    default:
                        return;
                }

                PackageManager packageManager = activity.getPackageManager();
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry, and that leads to the toast.
                Intent intent = packageManager.getLaunchIntentForPackage(pkg);
                if (intent != null) {
                    activity.startActivity(intent);
                } else {
                    StatusFiles.showToast(activity, "App not install your device");
                }
                break;
            }
            case SAVED_CLICK:
                activity.startActivity(new Intent(activity, SavedActivity.class));
                break;
            default: {
                // If the update manager is still null, the click does nothing.
                if (activity.appUpdateManager != null) {
                    activity.appUpdateManager.completeUpdate();
                }
                break;
            }
        }
    }
}
