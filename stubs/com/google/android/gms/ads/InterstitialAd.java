// Stand-in for the Google Mobile Ads SDK, which is not served here (see README): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. No request ever loads one, so isLoaded() stays false and show() has nothing to show.
 */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        request.fail(() -> listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }
}
