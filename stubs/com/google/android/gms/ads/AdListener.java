// Stand-in for the Google Mobile Ads SDK, which is not served here (see README): only what the app calls.
package com.google.android.gms.ads;

/**
 * Receives what happens to an ad request; every call does nothing unless overridden.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
