/*
 * A plain stand-in for a Firebase Cloud Messaging message
 * (com.google.firebase.messaging.RemoteMessage), which can't be had here: FCM is Google's push
 * server. It is made from the extras of a push intent: the "gcm.notification.title" and
 * "gcm.notification.body" extras make its notification (none when both are absent), and the other
 * string extras are its data, except FCM's reserved ones ("from", "message_type", "collapse_key"
 * and keys starting with "google." or "gcm.").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = new Bundle(extras);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !isReserved(key)) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    private static boolean isReserved(String key) {
        return key.equals("from") || key.equals("message_type") || key.equals("collapse_key")
                || key.startsWith("google.") || key.startsWith("gcm.");
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        // Reads only the gcm.notification. form of these keys; FCM's RemoteMessage also accepts
        // the shorter gcm.n. prefix.
        String title = extras.getString("gcm.notification.title");
        String body = extras.getString("gcm.notification.body");
        if (title == null && body == null) {
            return null;
        }
        return new Notification(title, body);
    }

    /**
     * Holds only a title and body, where FCM's Notification has many more getters.
     */
    public static class Notification {

        private final String title;
        private final String body;

        private Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
