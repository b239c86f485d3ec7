/*
 * A plain stand-in for the Google Mobile Ads banner view (com.google.android.gms.ads.AdView),
 * which can't be had here. It is a real, empty FrameLayout the app can add to its layouts. It
 * serves no ad: every loadAd ends, posted on the main looper, in onAdFailedToLoad of the
 * listener registered at that moment, with a no-fill LoadAdError.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Posts the no-fill failure. The listener is read when the post runs, so a listener set right
     * after loadAd still gets it.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    // Code 3 is "no fill": there was no ad to serve.
                    adListener.onAdFailedToLoad(
                            new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                }
            }
        });
    }
}
