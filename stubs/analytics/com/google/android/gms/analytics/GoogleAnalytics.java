/*
 * A plain stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics), which
 * can't be had here. It is one instance per process that hands out trackers; nothing is sent
 * anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Only getInstance and newTracker(String) exist here, unlike the real class's newTracker(int) and
 * dispatch settings.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
