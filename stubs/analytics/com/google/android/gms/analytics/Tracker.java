/*
 * A plain stand-in for a Google Analytics tracker (com.google.android.gms.analytics.Tracker),
 * which can't be had here. It only keeps, in memory, the tracking id it was made for; it records
 * and sends nothing.
 */
package com.google.android.gms.analytics;

/**
 * Has no send, set or setScreenName, unlike the real Tracker.
 */
public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }
}
