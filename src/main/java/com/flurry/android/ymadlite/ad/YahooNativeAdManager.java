/*
 * Starts native ad fetches through one shared manager and assembles ad objects through a builder.
 * fetchAd constructs YahooAdModule when the internal module is not initialized, then requires the
 * FlurryAds module and a YahooNativeAdImpl. It drops the request when ads are disabled and
 * otherwise calls the ad's own fetchAd. The builder writes most settings straight onto the
 * YahooNativeAdImpl made by its Context constructor. It keeps capability lists and targeting
 * itself and merges capabilities into the ad only in build. The no-argument constructor leaves
 * impl null, so its setters and build fail.
 */
package com.flurry.android.ymadlite.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.flurry.android.common.ads.AdCapability;
import com.flurry.android.impl.ads.FlurryAdModuleInternal;
import com.flurry.android.impl.ads.adobject.YahooNativeAdImpl;
import com.flurry.android.impl.ads.core.log.Flog;
import com.flurry.android.internal.OathAdTargeting;
import com.flurry.android.internal.YahooNativeAd;
import com.flurry.android.ymadlite.YahooAdModule;
import com.flurry.android.ymadlite.ad.impl.YahooAdCapabilitiesManager;
import com.flurry.android.ymadlite.ad.impl.YahooAdModuleInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class YahooNativeAdManager {
    private static final String TAG = "YahooNativeAdManager";
    public static final YahooNativeAdManager instance = new YahooNativeAdManager();

    public static YahooNativeAdManager getInstance() {
        return instance;
    }


    /**
     * Fetch the Yahoo native ad.
     *
     * @param yahooNativeAd the ad who is to be fetched
     * @return true if the ad params are valid thus the fetch request is enqueued, or false if it is not
     */
    public boolean fetchAd(@NonNull YahooNativeAd yahooNativeAd) throws IllegalStateException {
        // The new YahooAdModule is not kept; only its construction matters here.
        if (!YahooAdModuleInternal.initialized) {
            new YahooAdModule();
        }

        FlurryAdModuleInternal flurryAdModuleInternal = FlurryAdModuleInternal.getInstance();
        if (null == flurryAdModuleInternal) {
            throw new IllegalStateException("Could not find FlurryAds module. Please make sure the library is included");
        }

        // A null ad or one of any other implementation raises an exception instead of returning
        // false, so false means only that ads are disabled.
        if (!(yahooNativeAd instanceof YahooNativeAdImpl)) {
            throw new IllegalStateException("Unknown YahooNativeAd");
        }

        if (!YahooAdSettings.adsEnabled()) {
            Flog.i(TAG, "Ads module is disabled. so drop the ad request");
            return false;
        }

        YahooNativeAdImpl yahooNativeAdImpl = (YahooNativeAdImpl) yahooNativeAd;
        yahooNativeAdImpl.fetchAd();

        Flog.d(TAG, "Fetching native ad object: " + yahooNativeAdImpl);
        // True means the fetch was handed to the ad object, not that an ad has arrived.
        return true;
    }

    public final static class YahooNativeAdBuilder {
        /**
         * Each allow call removes one matching entry from the blocked list, and each block call
         * removes one from the allowed list, so alternating calls move a capability between them.
         * Both lists are read only when build runs.
         */
        public final ArrayList<AdCapability> allowedCapabilities = new ArrayList<>();
        public final ArrayList<AdCapability> blockedCapabilities = new ArrayList<>();

        public OathAdTargeting targeting;

        public YahooNativeAdImpl impl;

        /**
         * Leaves impl null; any setter or build on this builder then throws NullPointerException.
         */
        public YahooNativeAdBuilder() {
        }

        public YahooNativeAdBuilder(@NonNull Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null!");
            }

            impl = new YahooNativeAdImpl(context);

            impl.setSupportedStyles(Collections.singletonList(1));
        }

        @NonNull
        public YahooNativeAdBuilder allowAdCapability(@NonNull AdCapability adCapability) {
            allowedCapabilities.add(adCapability);
            blockedCapabilities.remove(adCapability);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder blockAdCapability(@NonNull AdCapability adCapability) {
            blockedCapabilities.add(adCapability);
            allowedCapabilities.remove(adCapability);
            return this;
        }

        @NonNull
        public YahooNativeAd build() {
            // Capabilities are computed from the ad unit sections at build time, so
            // setAdUnitSections must come before build to affect them. Each build call returns the
            // same impl object and recomputes its capabilities.
            impl.setAdCapabilities(YahooAdCapabilitiesManager.getAdCapabilities(impl.getAdUnitSections(), allowedCapabilities, blockedCapabilities));
            return impl;
        }

        @NonNull
        public YahooNativeAdBuilder setA1Cookie(@NonNull String a1Cookie) {
            impl.setA1Cookie(a1Cookie);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setA3Cookie(@NonNull String a3Cookie) {
            impl.setA3Cookie(a3Cookie);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setAdUnitSections(@NonNull List<String> adUnitSections) {
            impl.setAdUnitSections(adUnitSections);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setAuxiliaryFetchListener(@NonNull YahooNativeAd.AuxiliaryFetchListener listener) {
            impl.setAuxiliaryFetchListener(listener);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setBCookie(@NonNull String bCookie) {
            impl.setBCookie(bCookie);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setBucketIds(@NonNull List<String> bucketIds) {
            impl.setBucketIds(bucketIds);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setFetchListener(@NonNull YahooNativeAd.FetchListener fetchListener) {
            impl.setFetchListener(fetchListener);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setFlurryApiKey(@NonNull String flurryApiKey) {
            impl.setFlurryApiKey(flurryApiKey);
            return this;
        }

        /**
         * A null map is logged and ignored, leaving earlier targeting untouched. Keywords and
         * cookies share one OathAdTargeting created on first use, and it is attached to the ad
         * again after each change.
         */
        @NonNull
        public YahooNativeAdBuilder setKeywords(@NonNull Map<String, String> keywords) {
            if (null == keywords) {
                Flog.w(TAG, "Provided keywords map is null, ignoring");
                return this;
            }
            if (null == targeting) {
                targeting = new OathAdTargeting();
            }
            targeting.setKeywords(keywords);
            impl.setOathAdTargeting(targeting);
            return this;
        }

        /**
         * Uses the same targeting object as setKeywords, so keywords and cookies set in either
         * order both end up on the ad.
         */
        @NonNull
        public YahooNativeAdBuilder setOathCookies(@NonNull Map<String, String> oathCookies) {
            if (null == oathCookies) {
                Flog.w(TAG, "Provided Oath cookies map is null, ignoring");
                return this;
            }
            if (null == targeting) {
                targeting = new OathAdTargeting();
            }
            targeting.setOathCookies(oathCookies);
            impl.setOathAdTargeting(targeting);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setPartnerCampaignId(@NonNull String partnerCampaignId) {
            impl.setPartnerCampaignId(partnerCampaignId);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setPartnerId(@NonNull String partnerId) {
            impl.setPartnerId(partnerId);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setSupportedAssets(@NonNull List<String> supportedSections) {
            impl.setSupportedAssets(supportedSections);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setUserAgent(@NonNull String userAgent) {
            impl.setUserAgent(userAgent);
            return this;
        }

        @NonNull
        public YahooNativeAdBuilder setYmadVersion(@NonNull String ymadVersion) {
            impl.setYmadVersion(ymadVersion);
            return this;
        }
    }
}
