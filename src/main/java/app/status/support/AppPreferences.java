package app.status.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's preferences.
 */
public abstract class AppPreferences {

    /** The app's default shared preferences. */
    public static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The index of the chosen messenger app (select_app), 0 when none was chosen. */
    public static int getSelectedApp(Context context) {
        return get(context).getInt("select_ac", 0);
    }
}
