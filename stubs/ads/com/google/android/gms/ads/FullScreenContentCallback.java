/*
 * A plain stand-in for the Google Mobile Ads full-screen callbacks
 * (com.google.android.gms.ads.FullScreenContentCallback), which can't be had here. Every callback
 * does nothing. The stand-in never loads a full-screen ad, so none of them is ever called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
