/*
 * A Firebase messaging service whose overrides only call the parent or do nothing. It also has a
 * helper that turns a remote message into a notification. Tapping that notification opens
 * MainActivity with the message's type and data as extras.
 */
package com.brinoto.jump.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brinoto.jump.R;
import com.brinoto.jump.ui.MainActivity;

public class FCMInstanceIDService extends FirebaseMessagingService {
    private static final String TAG = FCMInstanceIDService.class.getName();

    public FCMInstanceIDService() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * 接收处理　Server Sent 的　FCM
     */
    private void seendToNotification(RemoteMessage remoteMessage) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Requires a message that carries a notification payload, because getNotification()
        // returns null for data-only messages.
        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();
        String type = remoteMessage.getData().get("type");
        String data = remoteMessage.getData().get("data");
        intent.setClass(FCMInstanceIDService.this, MainActivity.class);
        // Type and data are passed on only when type is non-empty, and data may still be null
        // then.
        if (type != null && !TextUtils.isEmpty(type)) {
            bundle.putString("type", type);
            bundle.putString("data", data);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        // Each call gets a unique action, so this intent never matches an earlier one with request
        // code 100. Each notification therefore gets its own PendingIntent and extras instead of
        // reusing or overwriting the last.
        intent.setAction(String.valueOf(System.currentTimeMillis()));
        PendingIntent pendingIntent = null;
        // From Android 12 a PendingIntent must state whether it is mutable. Older versions use
        // FLAG_UPDATE_CURRENT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // android 12
            pendingIntent = PendingIntent.getActivity(FCMInstanceIDService.this, 100, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(FCMInstanceIDService.this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.myiconn)
                .setColor(getResources().getColor(R.color.notification))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent)
                .setContentText(body)
                .setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Casting the millisecond clock to int keeps its low 32 bits. Notifications sent at
        // different milliseconds get different ids, so they stack instead of replacing each other.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }
}
