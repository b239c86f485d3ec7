/*
 * Builds and posts a notification from a push broadcast's title, body, type and data extras;
 * tapping it opens MainActivity with type and data. On Android 8 and later it also creates a
 * high-importance channel. Half a second later it deletes every other notification channel of the
 * app, keeping only the one this notification uses. Each broadcast produces a new notification id
 * and a fresh PendingIntent.
 */
package com.brinoto.jump.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.brinoto.jump.R;
import com.brinoto.jump.ui.MainActivity;

import java.util.List;

/**
 * 接收推送消息
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        abortBroadcast();//系统将不再继续分发这条广播包，接收到此消息的接收器将不再接收该消息。
        // Title and body come from the gcm.notification.* extras. A missing extra gives null.
        String title = intent.getStringExtra("gcm.notification.title");
        String body = intent.getStringExtra("gcm.notification.body");
        String type = intent.getStringExtra("type");
        String data = intent.getStringExtra("data");
        Intent intent2 = new Intent();
        Bundle bundle = new Bundle();
        intent2.setClass(context, MainActivity.class);
        // Type and data are forwarded only when type is non-empty.
        if (type != null && !TextUtils.isEmpty(type)) {
            bundle.putString("type", type);
            bundle.putString("data", data);
        }
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2.putExtras(bundle);
        // Each broadcast gets a unique action, so the PendingIntent with request code 100 stays
        // distinct. A tap on an earlier notification is therefore not redirected to these extras,
        // nor are its own extras overwritten.
        intent2.setAction(String.valueOf(System.currentTimeMillis()));
        PendingIntent pendingIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // android 12
            pendingIntent = PendingIntent.getActivity(context,100,intent2,PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context,100,intent2,PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Channels exist only from Android 8 onward. Re-creating a channel with the same id on
        // each broadcast does not reset its importance, lights or vibration if the user has
        // changed them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "2018";
            String name = "消息推送渠道";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The array alternates wait and vibrate times in milliseconds: a 100 ms pause, then a
            // 200 ms buzz, and so on.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        }
        // The builder uses the same channel id created above, so the notification lands in the
        // channel that clearOtherChannel keeps.
        NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context, "2018")
                .setSmallIcon(R.drawable.logo_mini)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setColor(context.getResources().getColor(R.color.notification))
                .setContentText(body);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Casting the clock to int keeps its low 32 bits. Notifications posted at different
        // milliseconds get different ids and do not replace each other.
        notificationManager.notify((int) System.currentTimeMillis(), builder1.build());
        delayClearOtherChannel(context);
    }

    /**
     * Deletes every notification channel of this app except the one used above. It does nothing
     * below Android 8 or when the app has no channels.
     */
    public void clearOtherChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            List<NotificationChannel> notificationChannels = manager.getNotificationChannels();
            if (notificationChannels != null && !notificationChannels.isEmpty()) {
                for (NotificationChannel channel : notificationChannels) {
                    String channelId = channel.getId();
                    if (!"2018".equals(channelId)) { //保留 ID 为 2018的 消息渠道
                        manager.deleteNotificationChannel(channel.getId());
                    }
                }
            }
        }
    }


    /**
     * 延时清除其他消息渠道
     */
    public void delayClearOtherChannel(final Context context) {
        // Handler() binds to the calling thread's looper. The 500 ms delay makes the cleanup run
        // after onReceive has returned and the notification has been posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clearOtherChannel(context);
            }
        }, 500);
    }
}
