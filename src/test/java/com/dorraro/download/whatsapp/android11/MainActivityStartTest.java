package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.d_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J1: MainActivity starts and shows its toolbar, app button, chips, list, banner and button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void opensWithTheSavedAppOnItsButton() {
        d_2.D(RuntimeEnvironment.getApplication()).edit().putInt("select_ac", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Business", activity.binding.changeAc.getText().toString());
        assertNotNull(activity.getSupportActionBar());
        assertEquals(3, activity.binding.wChipGroup.getChildCount());
        assertTrue(activity.binding.wChipGroup.getCheckedChipIds().contains(R.id.chip_status));
        assertNotNull(activity.binding.wRecyclerViewMedia.getAdapter());
        assertEquals(View.VISIBLE, activity.binding.fab.getVisibility());
        assertEquals(1, activity.binding.adView.getChildCount());
    }
}
