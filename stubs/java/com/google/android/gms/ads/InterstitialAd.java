// Stand-in for Play Services' InterstitialAd: it never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Never loads; the listener is not called. */
    public void loadAd(AdRequest request) {
    }

    /** Kept by no one: the ad never loads, shows or closes. */
    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Does nothing when no ad is loaded, which is always. */
    public void show() {
    }
}
