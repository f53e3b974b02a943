/*
 * Logs each incoming Firebase Cloud Messaging message: its sender, then any data payload and
 * notification body, under one tag.
 */
package com.dorraro.download.whatsapp.android11.Interface;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class FirebaseNotifications extends FirebaseMessagingService {
    /**
     * Shared tag for all three log calls below.
     */
    public String logTag = "Notification";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        Log.d(logTag, "From: " + remoteMessage.getFrom());
        // Empty data maps are skipped, so the payload line appears only for messages carrying
        // key-value data.
        if (remoteMessage.getData().size() > 0) {
            Log.d(logTag, "Message data payload: " + remoteMessage.getData());
        }
        // Null guard needed, since reading the body of a null result would throw a
        // NullPointerException.
        if (remoteMessage.getNotification() != null) {
            Log.d(logTag, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

}
