// Stand-in for the Google Mobile Ads SDK (play-services-ads >= 20, not served): loads banner views
// and native ads for an ad unit. A load hands back a plain "Ad" banner of the first size asked for,
// or a plain native ad, on the main thread; without an ad unit id (or anything asked for) it fails
// as an invalid request.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads build their results locally and post them to the main thread; unlike the SDK's AdLoader,
 * nothing is requested over the network.
 */
public class AdLoader {
    private static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    private final Context context;
    private final String adUnitId;
    private final OnAdManagerAdViewLoadedListener adViewListener;
    private final AdSize[] adViewSizes;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loading;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.adViewListener = builder.adViewListener;
        this.adViewSizes = builder.adViewSizes;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        mainHandler.post(() -> {
            loading = false;
            boolean canBanner = adViewListener != null && adViewSizes != null && adViewSizes.length > 0;
            if (adUnitId == null || adUnitId.isEmpty() || !(canBanner || nativeAdListener != null)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                            "Missing ad unit id or ad format", ERROR_DOMAIN));
                }
                return;
            }
            if (canBanner) {
                AdManagerAdView view = new AdManagerAdView(context);
                view.setAdUnitId(adUnitId);
                view.setAdSizes(adViewSizes);
                view.setAdListener(adListener);
                view.loadAd(request);
                // The view handed over is still empty, because its own load runs later on the main
                // thread; the SDK hands over a view that has already loaded.
                adViewListener.onAdManagerAdViewLoaded(view);
            } else {
                // The native ad's headline, body and advertiser are always the fixed text "Ad",
                // not creative from an ad server.
                nativeAdListener.onNativeAdLoaded(new NativeAd("Ad", "Ad", "Ad"));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private OnAdManagerAdViewLoadedListener adViewListener;
        private AdSize[] adViewSizes;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forAdManagerAdView(OnAdManagerAdViewLoadedListener listener, AdSize... adSizes) {
            this.adViewListener = listener;
            this.adViewSizes = adSizes;
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
