package app.status.ui;

import com.dorraro.download.whatsapp.android11.R;
import com.dorraro.download.whatsapp.android11.WhatsAppStatus.DirectChatActivity;

import java.util.ArrayList;

import selection.OnSelectionChangedListener;
import toggle.CheckedIdsListener;

public final class AppSelectionListener implements OnSelectionChangedListener, CheckedIdsListener {

    public final DirectChatActivity activity;

    public AppSelectionListener(DirectChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAppChosen(ArrayList arrayList)
    {
        // Only the first chosen id counts. Any id other than the WhatsApp one selects
        // "WhatsAppBusiness". An empty list throws.
        activity.selectedApp = ((int) arrayList.get(0) == R.id.whatsApp) ? "WhatsApp" : "WhatsAppBusiness";
    }

}
