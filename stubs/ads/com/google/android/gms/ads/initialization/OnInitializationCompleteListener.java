/*
 * A plain stand-in for the Google Mobile Ads start-up callback
 * (com.google.android.gms.ads.initialization.OnInitializationCompleteListener), which can't be had
 * here. The stand-in MobileAds.initialize calls it once, on the main looper.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
