// Stand-in for the Google Mobile Ads SDK, which is not served here (see README): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The banner's place in a layout. No ad ever loads into it, so it stays empty.
 */
public class AdView extends View {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        request.fail(() -> listener);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }
}
