/*
 * A plain stand-in for the LinkedIn SDK session manager (com.linkedin.platform.LISessionManager),
 * which can't be had here. It is one instance per process. The app never starts a LinkedIn sign-in,
 * so there is no pending session for an activity result to finish: onActivityResult ignores it.
 */
package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class LISessionManager {

    private static LISessionManager instance;

    private LISessionManager() {
    }

    public static synchronized LISessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new LISessionManager();
        }
        return instance;
    }

    /**
     * Ignores its input; the real one finishes a pending sign-in and calls back.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
