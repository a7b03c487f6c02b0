/*
 * Wraps the Google Mobile Ads banner and interstitial calls used by the activities. The
 * constructor initializes MobileAds with the App_Id string resource and creates one interstitial
 * with a fixed ad unit ID. Each InterstitialAds call requests a new ad and shows one only if an
 * earlier request has finished loading. BannerAds loads a request into whatever view it is given.
 * The listeners on both ad types only log events.
 */
package com.zenvatec.zenvatec;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class ShowAds {
    Context context;
    private AdView mBannerAd;
    private InterstitialAd mInterstitialAd;

    public ShowAds(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        MobileAds.initialize(context,context.getString(R.string.App_Id));
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.context=context;
    }
    public void InterstitialAds()
    {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // loadAd completes asynchronously, so isLoaded reports an ad from an earlier call; the
        // first call on a new instance only starts loading and writes the log line.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("logdMessage", "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("logdMessage", "onAdFailedToLoad: ");
            }

            @Override
            public void onAdOpened() {
                Log.d("logdMessage", "onAdOpened: ");
            }

            @Override
            public void onAdClicked() {
                Log.d("logdMessage", "onAdClicked: ");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("logdMessage", "onAdLeftApplication: ");
            }

            @Override
            public void onAdClosed() {
                Log.d("logdMessage", "onAdClosed: ");
            }
        });

    }
    public void BannerAds(View view)
    {


        // The view passed in must be an AdView, or the cast throws ClassCastException; each call
        // sends a new request to it.
        mBannerAd = (AdView) view;

        AdRequest adRequest = new AdRequest.Builder().build();

        // start loading ads here...
        mBannerAd.loadAd(adRequest);



        mBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("logdMessage", "onAdLoaded: ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("logdMessage", "onAdFailedToLoad: ");
            }

            @Override
            public void onAdOpened() {
                Log.d("logdMessage", "onAdOpened: ");
            }

            @Override
            public void onAdClicked() {
                Log.d("logdMessage", "onAdClicked: ");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("logdMessage", "onAdLeftApplication: ");
            }

            @Override
            public void onAdClosed() {
                Log.d("logdMessage", "onAdClosed: ");
            }
        });

    }
}
