package com.flurry.android.internal;

import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * One ad of a fetched native ad: its texts and assets, and the events the app reports on it.
 */
public interface YahooNativeAdUnit {
    String getId();

    String getCreativeId();

    String getAdUnitSection();

    @Nullable
    String getHeadline();

    @Nullable
    String getSummary();

    @Nullable
    String getSponsor();

    @Nullable
    String getSponsoredText();

    /** Set only for app-install ads. */
    @Nullable
    String getAppName();

    @Nullable
    AdImage getAppIcon();

    @Nullable
    String getPackageName();

    List<YahooNativeAdAsset> getAssetList();

    @Nullable
    YahooNativeAdAsset getAsset(String name);

    @Nullable
    CallToActionSection getCallToActionSection();

    /** Set only for video ads (null otherwise). */
    VideoSection getVideoSection();

    boolean isTileAd();

    int getDisplayType();

    void notifyShown(AdParams adParams, View adView);

    void notifyClicked(AdParams adParams);

    void notifyCallToActionClicked(AdParams adParams);

    void notifyRemoved();

    void setTrackingViewForCarouselCard(View view, AdParams adParams);

    interface CallToActionSection {
        @Nullable
        String getCallToActionText();
    }

    interface VideoSection {
        boolean isAutoLoop();
    }
}
