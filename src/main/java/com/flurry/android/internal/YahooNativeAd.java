package com.flurry.android.internal;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * A native ad request and, once fetched, its ad units by ad unit section.
 */
public interface YahooNativeAd {
    @Nullable
    Map<String, List<YahooNativeAdUnit>> getAdUnitsMap();

    void destroy();

    interface FetchListener {
        void onFetched(@Nullable YahooNativeAd ad);

        void onError(@Nullable YahooNativeAd ad, int errorCode);
    }

    /** Told after the fetch listener, of a fetched ad. */
    interface AuxiliaryFetchListener {
        void onFetched(@Nullable YahooNativeAd ad);
    }
}
