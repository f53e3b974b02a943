/*
 * Checks the theme dialog that MainActivity opens from its nav_theme menu item: the dialog's
 * background colour on repeated opens, which entry starts checked, and that OK applies and stores
 * the chosen night mode under select_theme. The dialog is taken from ShadowDialog, and its list is
 * found with TestSupport.find.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.InsetDrawable;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.status.support.AppPreferences;

/**
 * The theme dialog. Its own class: a night mode change recreates every live activity, and
 * each test class runs in a fresh JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Test
    public void themeDialogAppliesAndStoresTheChoice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = null;
        // Every open fills the dialog's background with the theme's surface colour.
        for (int i = 0; i < 12; i++) {
            // The previous dialog is dismissed before each new click, so every iteration checks a
            // freshly opened dialog.
            if (dialog != null) dialog.dismiss();
            shadowOf(activity).clickMenuItem(R.id.nav_theme);
            dialog = ShadowDialog.getLatestDialog();
            // The window background is an InsetDrawable wrapping a MaterialShapeDrawable, whose
            // fill colour is compared with the surface colour.
            InsetDrawable background = (InsetDrawable) dialog.getWindow().getDecorView().getBackground();
            assertEquals(MaterialColors.getColor(dialog.getContext(), R.attr.colorSurface, ""),
                    ((MaterialShapeDrawable) background.getDrawable()).getFillColor().getDefaultColor());
        }
        ListView themes = TestSupport.find(TestSupport.dialogView(dialog), ListView.class);
        // With nothing stored, entry 2 is checked, matching the default of 2 used when
        // select_theme is read below.
        assertEquals(2, themes.getCheckedItemPosition());
        // Tapping entry 1 and then OK must set MODE_NIGHT_YES and store 1.
        themes.performItemClick(null, 1, 1);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, AppPreferences.get(activity).getInt("select_theme", 2));
    }

    @Test
    public void okWithoutATapKeepsTheSavedTheme() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A stored choice of 1 with no tap: OK must keep 1 rather than fall back to the default of
        // 2.
        AppPreferences.get(activity).edit().putInt("select_theme", 1).commit();
        shadowOf(activity).clickMenuItem(R.id.nav_theme);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        assertEquals(1, AppPreferences.get(activity).getInt("select_theme", 2));
    }

}
