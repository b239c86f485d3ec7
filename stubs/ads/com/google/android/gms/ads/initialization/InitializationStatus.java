/*
 * A plain stand-in for the Google Mobile Ads start-up status
 * (com.google.android.gms.ads.initialization.InitializationStatus), which can't be had here. The
 * stand-in starts no ad network adapter, so the status has nothing to report.
 */
package com.google.android.gms.ads.initialization;

/**
 * The real one is an interface with getAdapterStatusMap; this class is empty.
 */
public class InitializationStatus {
}
