package com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd;

import android.view.View;

import com.flurry.android.internal.YahooNativeAdUnit;

/**
 * A native ad of the native ad providers: the ad unit the server sent, read through the SDK's
 * own params.
 */
public class SMNativeAd {

    private final YahooNativeAdUnit yahooNativeAdUnit;

    public SMNativeAd(YahooNativeAdUnit yahooNativeAdUnit) {
        this.yahooNativeAdUnit = yahooNativeAdUnit;
    }

    public YahooNativeAdUnit getYahooNativeAdUnit() {
        return yahooNativeAdUnit;
    }

    /** The headline shown with the ad's call to action. */
    public String getCtaHeadline() {
        return yahooNativeAdUnit.getHeadline();
    }

    public String getSponsor() {
        return yahooNativeAdUnit.getSponsor();
    }

    /** Reports the ad shown in [adView] (once per ad unit). */
    public void notifyShown(SMNativeAdParams params, View adView) {
        yahooNativeAdUnit.notifyShown(params.toYahooNativeAdParams(), adView);
    }
}
