// Stand-in for Play Services' InterstitialAd: it never loads, so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Never loads; the listener is not called. */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    /** Does nothing when no ad is loaded, which is always. */
    public void show() {
    }
}
