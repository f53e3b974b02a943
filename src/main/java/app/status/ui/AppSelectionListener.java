/*
 * Mirrors the chip group's selection into DirectChatActivity.selectedApp, which SendClickListener
 * reads to pick the target package.
 */
package app.status.ui;

import com.dorraro.download.whatsapp.android11.R;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.DirectChatActivity;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

public final class AppSelectionListener implements ChipGroup.OnCheckedStateChangeListener {

    public final DirectChatActivity activity;

    public AppSelectionListener(DirectChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup group, List checkedIds)
    {
        // Only the first checked id is read, and any id other than R.id.whatsApp yields the
        // business label.
        activity.selectedApp = ((int) checkedIds.get(0) == R.id.whatsApp) ? "WhatsApp" : "WhatsAppBusiness";
    }

}
