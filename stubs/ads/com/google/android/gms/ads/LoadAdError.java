/*
 * A plain stand-in for the Google Mobile Ads load error (com.google.android.gms.ads.LoadAdError),
 * which can't be had here. The stand-in serves no ad, so every load ends with a no-fill error
 * (code 3, "No fill.").
 */
package com.google.android.gms.ads;

/**
 * Has no getResponseInfo, unlike the real LoadAdError.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
