/*
 * Sends each newly issued FCM token to a push registration endpoint, together with the user id
 * stored on the device.
 */
package com.brinoto.jump.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.brinoto.jump.app.App;
import com.brinoto.jump.tool.HttpSendTokenToServer;

/**
 * 获取 FCM Token
 */
public class FCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = FCMMessagingService.class.getName();
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        String uri = "https://push.example/asp/WS3/post/WebRegPushToken/";
        // The user id is read from the user_info store under user_id at the moment of sending. The
        // single-quoted body is posted as the form field named value.
        String value = "{'PushToken':'" + token + "','Type':'Android','UserID':'" + App.getData4SP(this, "user_info", "user_id") + "'}";
        HttpSendTokenToServer.httpPost(FCMMessagingService.this, uri, "value", value);
    }
}
