// Stand-in for the Google Mobile Ads SDK, which is not served here (see README): only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Would start the SDK for the given app id; with no ad server here there is nothing to start.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
