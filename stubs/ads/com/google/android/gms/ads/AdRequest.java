/*
 * A plain stand-in for the Google Mobile Ads request (com.google.android.gms.ads.AdRequest), which
 * can't be had here. It carries nothing: the stand-in serves no ad, so a request has no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
