// Stand-in for Play Services' AdView: a plain view in which no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad ever loads, so the listener is never told of one. */
    public void loadAd(AdRequest request) {
    }

    /** Kept by no one: with no ad, there is nothing to tell it. */
    public void setAdListener(AdListener listener) {
    }
}
