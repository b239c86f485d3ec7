/*
 * A plain stand-in for the Google Mobile Ads entry point (com.google.android.gms.ads.MobileAds),
 * which can't be had here. initialize has nothing to start; it completes by calling the listener,
 * posted on the main looper, with a status that lists no ad network adapters.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    /**
     * Only this two-argument initialize exists here; the real MobileAds also has
     * initialize(Context) and settings such as setRequestConfiguration.
     */
    public static void initialize(Context context,
                                  final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }
}
