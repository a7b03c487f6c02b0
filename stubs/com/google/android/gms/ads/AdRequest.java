// Stand-in for the Google Mobile Ads SDK, which is not served here (see README): only what the app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * One request for an ad. There is no ad server here, so every request fails with a network error,
 * reported on the main thread after the caller's code has run, to the listener set by then.
 */
public class AdRequest {
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    void fail(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener.get() != null) {
                listener.get().onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
