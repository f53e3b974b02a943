package com.bumptech.glide;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;

/**
 * Preference and theme helpers shared by the app.
 */
public class d_2 {

    /** The app's default shared preferences. */
    public static SharedPreferences D(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The index of the chosen messenger app (select_app), 0 when none was chosen. */
    public static int K(Context context) {
        return D(context).getInt("select_ac", 0);
    }

    /** Resolves a theme attribute, or throws naming the component that needs it. */
    public static TypedValue s0(Context context, String componentName, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    componentName, context.getResources().getResourceName(attr)));
        }
        return value;
    }
}
