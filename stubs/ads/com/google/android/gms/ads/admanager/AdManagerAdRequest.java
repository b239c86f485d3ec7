/*
 * A plain stand-in for the Google Ad Manager request
 * (com.google.android.gms.ads.admanager.AdManagerAdRequest), which can't be had here. Like the
 * stand-in AdRequest it carries nothing, since no ad is served.
 */
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {

    private AdManagerAdRequest() {
    }

    public static final class Builder {

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
