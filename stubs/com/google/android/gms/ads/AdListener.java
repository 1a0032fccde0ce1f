// Stand-in for the Google Mobile Ads SDK (play-services-ads >= 20, not served; ads-lite 19's AdListener
// takes an int in onAdFailedToLoad): the ad view's event callbacks, each doing nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
