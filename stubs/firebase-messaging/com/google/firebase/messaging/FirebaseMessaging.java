/*
 * A plain stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging),
 * which can't be had here: FCM is Google's push server. Like the real one it needs the default
 * FirebaseApp (started by FirebaseInitProvider) and takes the app's context from it. getToken()
 * completes with a token made once per install and kept in the app's SharedPreferences;
 * subscribeToTopic completes at once. Both hand back served play-services-tasks Tasks. No
 * request leaves the device, and nothing calls a service's onNewToken.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public class FirebaseMessaging {

    private static final String PREFS = "com.google.firebase.messaging.stand_in";
    private static final String KEY_TOKEN = "token";

    private static FirebaseMessaging instance;

    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    /**
     * The instance of the default FirebaseApp (a new one if that app was started again). Throws
     * IllegalStateException, as the real one does, when the default FirebaseApp has not been
     * started.
     */
    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    public Task<String> getToken() {
        // Completes at once with a token made on the device, where the real FirebaseMessaging gets
        // its token from FCM's servers.
        return Tasks.forResult(token());
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Completes at once and sends nothing, where FCM registers the subscription with its
        // server.
        return Tasks.forResult(null);
    }

    /** The install's token, made and stored the first time it is asked for. */
    private synchronized String token() {
        SharedPreferences prefs = app.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes,
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
