/*
 * Feeds push intents straight into the messaging service and compares the lines it logs under the
 * Notification tag, in order.
 */
package com.dorraro.download.whatsapp.android11;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorraro.download.whatsapp.android11.Interface.FirebaseNotifications;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A push message, delivered to the service as Google Play services does, is logged. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseNotificationsTest {

    /**
     * Collects message texts in log order, so assertions check both content and sequence.
     */
    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Notification")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void logsSenderDataAndBody() {
        FirebaseNotifications service = Robolectric.buildService(FirebaseNotifications.class).create().get();
        // The gcm.n extras form the notification part; the remaining extra, offer, is the data
        // payload.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "sender-1")
                .putExtra("offer", "new")
                .putExtra("gcm.n.e", "1")
                .putExtra("gcm.n.body", "Hello");
        service.handleIntent(push);
        assertEquals(List.of("From: sender-1", "Message data payload: {offer=new}", "Message Notification Body: Hello"), logged());

        ShadowLog.clear();
        // A message with only a sender logs only the From line.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender-2"));
        assertEquals(List.of("From: sender-2"), logged());
    }
}
