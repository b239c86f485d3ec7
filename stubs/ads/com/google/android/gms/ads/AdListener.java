/*
 * A plain stand-in for the Google Mobile Ads banner callbacks
 * (com.google.android.gms.ads.AdListener), which can't be had here. Every callback does nothing;
 * subclasses override the ones they need. The stand-in AdView only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
