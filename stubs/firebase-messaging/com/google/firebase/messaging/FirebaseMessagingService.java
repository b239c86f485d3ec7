/*
 * A plain stand-in for the Firebase Cloud Messaging service base class
 * (com.google.firebase.messaging.FirebaseMessagingService), which can't be had here: FCM is
 * Google's push server. It is an android.app.Service whose callbacks do nothing until a subclass
 * overrides them. No push server calls them; the host (for example a Robolectric test) calls
 * onMessageReceived or onNewToken on the service itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Unlike FCM's service, no incoming intent reaches these callbacks; only direct calls do.
 */
public class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    /** Called with a message the push server delivered. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called with a new token for this install. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
