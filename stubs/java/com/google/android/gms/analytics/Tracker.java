// Stand-in for Play Services' Tracker: holds the tracking id and sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }
}
