/*
 * A plain stand-in for the Google Mobile Ads banner size (com.google.android.gms.ads.AdSize),
 * which can't be had here. It only keeps the width and height in dp that it was made with; the
 * stand-in AdView shows nothing, so no size is ever laid out.
 */
package com.google.android.gms.ads;

/**
 * No getWidth, getHeight or BANNER-style constants, unlike the real AdSize.
 */
public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
