/*
 * httpPost wraps one blocking HttpTool.httpPost in a new named thread on every call. There is no
 * queue and no retry, and a failed post shows only as a null reply in the log.
 */
package com.brinoto.jump.tool;

import android.content.Context;

import com.brinoto.jump.app.App;

/**
 * Posts the push token to the server. Callers may be on the main thread (Firebase task
 * listeners), so the request runs on a thread of its own and the call returns at once; the reply
 * is only logged.
 */
public class HttpSendTokenToServer {

    private static final String TAG = HttpSendTokenToServer.class.getName();

    /**
     * Form post of key=value, as HttpTool.httpPost. context may be null.
     */
    public static void httpPost(Context context, final String url, final String key, final String value) {
        // Only the application context is kept, so a finishing activity is not held by the thread.
        final Context appContext = context == null ? null : context.getApplicationContext();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread; HttpTool.httpPost never throws, so the thread always
                // reaches the log line.
                String result = HttpTool.httpPost(appContext, url, key, value);
                App.log(TAG, "------push token reply------->" + result);
            }
        }, "HttpSendTokenToServer");
        thread.start();
    }
}
