/*
 * A plain stand-in for the Google Ad Manager interstitial load callback
 * (com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback), which can't be had
 * here. Both callbacks do nothing; the stand-in load only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.LoadAdError;

/**
 * Extends nothing here; the real class extends AdLoadCallback.
 */
public abstract class AdManagerInterstitialAdLoadCallback {

    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
