package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.dorraro.download.whatsapp.android11.Interface.FirebaseNotifications;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** J18: a push message is logged. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseNotificationsTest {

    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Notification")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void logsSenderDataAndBody() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender-1");
        bundle.putString("offer", "new");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Hello");
        new FirebaseNotifications().onMessageReceived(new RemoteMessage(bundle));
        assertEquals(List.of("From: sender-1", "Message data payload: {offer=new}", "Message Notification Body: Hello"), logged());

        ShadowLog.clear();
        Bundle bare = new Bundle();
        bare.putString("from", "sender-2");
        new FirebaseNotifications().onMessageReceived(new RemoteMessage(bare));
        assertEquals(List.of("From: sender-2"), logged());
    }
}
