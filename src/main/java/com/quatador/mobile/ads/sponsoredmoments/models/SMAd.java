package com.quatador.mobile.ads.sponsoredmoments.models;

import android.view.View;

import com.flurry.android.internal.AdParams;
import com.flurry.android.internal.YahooNativeAdAsset;
import com.flurry.android.internal.YahooNativeAdUnit;
import com.quatador.mobile.ads.sponsoredmoments.analytics.AdLatencyMetric;
import com.quatador.mobile.ads.sponsoredmoments.analytics.TaboolaAdLatencyMetric;
import com.quatador.mobile.ads.sponsoredmoments.display.model.DisplayAd;
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager;
import com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd.SMNativeAd;
import com.quatador.mobile.ads.sponsoredmoments.models.smNativeAd.SMNativeAdParams;

/**
 * One sponsored-moments ad as the placements show it. The ad services' results (GAM display and
 * native ads, Taboola classic and native ads, display ads) extend it and set the flags that say
 * which kind they are; the placement reads the flags to choose its view.
 */
public abstract class SMAd extends Ad {

    /** Who handed the ad to the placement: the SDK's own queue, or the app (client). */
    public enum AD_SOURCE {
        SMSDK,
        CLIENT
    }

    public AD_SOURCE mAdSource = AD_SOURCE.SMSDK;

    protected boolean mIsGAMAd;
    protected boolean mIsTaboolaAd;
    protected boolean mIsDisplayAd;
    protected boolean mIsLargeCard;
    protected boolean mIsNativeUpgrade;
    protected boolean mIsCarousel;
    protected boolean mIsCollectionMoments;
    protected boolean mIsCollectionLargeCard;
    protected String mAdUnit;
    protected String mCreativeId;
    protected DisplayAd mDisplayAd;

    /**
     * A native ad's current ad unit and the params its events are reported with: the native ad
     * providers' (mSMNativeAd, mSmNativeAdParams) or the ad server's (mYahooAdUnit, mAdParams), as
     * isNativeAdProvidersEnabled says.
     */
    protected SMNativeAd mSMNativeAd;
    protected SMNativeAdParams mSmNativeAdParams;
    protected YahooNativeAdUnit mYahooAdUnit;
    protected AdParams mAdParams;

    /**
     * An ad without an image of its own to fetch counts as downloaded; an ad that fetches one
     * clears this until the image is in.
     */
    protected boolean mImageDownloaded = true;

    private AdLatencyMetric mAdLatencyMetric;
    private TaboolaAdLatencyMetric mTaboolaAdLatencyMetric;

    public boolean isGAMAd() {
        return mIsGAMAd;
    }

    public boolean isTaboolaAd() {
        return mIsTaboolaAd;
    }

    public boolean isDisplayAd() {
        return mIsDisplayAd;
    }

    public boolean getIsLargeCard() {
        return mIsLargeCard;
    }

    public void setIsLargeCard(boolean isLargeCard) {
        mIsLargeCard = isLargeCard;
    }

    public boolean isIsNativeUpgrade() {
        return mIsNativeUpgrade;
    }

    public void setIsNativeUpgrade(boolean isNativeUpgrade) {
        mIsNativeUpgrade = isNativeUpgrade;
    }

    public boolean isCarousel() {
        return mIsCarousel;
    }

    public void setIsCarousel(boolean isCarousel) {
        mIsCarousel = isCarousel;
    }

    public boolean isCollectionMoments() {
        return mIsCollectionMoments;
    }

    public boolean isCollectionLargeCard() {
        return mIsCollectionLargeCard;
    }

    public void setIsCollectionLargeCard(boolean isCollectionLargeCard) {
        mIsCollectionLargeCard = isCollectionLargeCard;
    }

    public String getAdUnit() {
        return mAdUnit;
    }

    public void setAdUnit(String adUnit) {
        mAdUnit = adUnit;
    }

    public String getCreativeId() {
        return mCreativeId;
    }

    public boolean isImageDownloaded() {
        return mImageDownloaded;
    }

    public void setImageDownloaded(boolean imageDownloaded) {
        mImageDownloaded = imageDownloaded;
    }

    public AdLatencyMetric getAdLatencyMetric() {
        return mAdLatencyMetric;
    }

    public void setAdLatencyMetric(AdLatencyMetric adLatencyMetric) {
        mAdLatencyMetric = adLatencyMetric;
    }

    public TaboolaAdLatencyMetric getTaboolaAdLatencyMetric() {
        return mTaboolaAdLatencyMetric;
    }

    public void setTaboolaAdLatencyMetric(TaboolaAdLatencyMetric taboolaAdLatencyMetric) {
        mTaboolaAdLatencyMetric = taboolaAdLatencyMetric;
    }

    public boolean isNativeAdProvidersEnabled() {
        return SMAdManager.getInstance().isNativeAdProvidersEnabled();
    }

    public String getSponsor() {
        if (isNativeAdProvidersEnabled()) {
            return mSMNativeAd != null ? mSMNativeAd.getSponsor() : null;
        }
        return mYahooAdUnit != null ? mYahooAdUnit.getSponsor() : null;
    }

    /** The current ad unit's large (1200x627) image. */
    public String get1200x627ImageUrl() {
        YahooNativeAdUnit unit = isNativeAdProvidersEnabled()
                ? (mSMNativeAd != null ? mSMNativeAd.getYahooNativeAdUnit() : null) : mYahooAdUnit;
        YahooNativeAdAsset image = unit != null ? unit.getAsset("secHqImage") : null;
        return image != null ? image.getValue() : null;
    }

    /** Reports the current ad unit shown in [view], with the current params. */
    public void notifyAction(View view) {
        if (isNativeAdProvidersEnabled()) {
            if (mSMNativeAd != null && mSmNativeAdParams != null) {
                mSMNativeAd.notifyShown(mSmNativeAdParams, view);
            }
        } else if (mYahooAdUnit != null && mAdParams != null) {
            mYahooAdUnit.notifyShown(mAdParams, view);
        }
    }
}
