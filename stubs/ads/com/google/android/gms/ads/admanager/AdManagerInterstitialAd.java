/*
 * A plain stand-in for the Google Ad Manager interstitial
 * (com.google.android.gms.ads.admanager.AdManagerInterstitialAd), which can't be had here. It
 * serves no ad: load ends, posted on the main looper, in the callback's onAdFailedToLoad with a
 * no-fill LoadAdError, so no interstitial is ever handed out and the instance members below are
 * never reached.
 */
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AdManagerInterstitialAd {

    /**
     * The context, ad unit id and request are ignored; the real load uses them to fetch an ad,
     * while here every call gets the same no-fill error.
     */
    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest,
                            final AdManagerInterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Code 3 is "no fill": there was no ad to serve.
                loadCallback.onAdFailedToLoad(
                        new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
