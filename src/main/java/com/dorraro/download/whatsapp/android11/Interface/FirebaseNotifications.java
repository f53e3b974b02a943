package com.dorraro.download.whatsapp.android11.Interface;

import android.annotation.SuppressLint;
import android.util.Log;

import c8.u_2;

import com.google.firebase.messaging.FirebaseMessagingService;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class FirebaseNotifications extends FirebaseMessagingService {
    public String logTag = "Notification";

    @Override
    public void c(u_2 remoteMessage){
        Log.d(logTag, "From: " + remoteMessage.m.getString("from"));
        // Logs only a non-empty map; an empty one writes no line.
        if (remoteMessage.s().size() > 0) {
            Log.d(logTag, "Message data payload: " + remoteMessage.s());
        }
        // Null guard needed, since reading field a on a null result would throw a
        // NullPointerException.
        if (remoteMessage.u() != null) {
            Log.d(logTag, "Message Notification Body: " + remoteMessage.u().a);
        }
    }

}
