/*
 * Keeps one ad unit's ads in a scrolling list, keyed by list position. Each constructor stores the
 * unit, queue limit and layout values (first position, interval, offset) and builds fetcher
 * options from the given or a default config. Most constructors then start fetching through
 * fetchAds or fetchStreamAds, and the stream constructors first register the interval values with
 * the shared ads service fetcher. bindNextAvailableAd resolves the ad for a position through
 * getTaboolaAdForPosition and binds it, or a placeholder, into the row's container, storing
 * placements by position. Fetcher events are forwarded to whichever callback was supplied.
 * onAdHide and replaceTaboolaPlaceholderWithAd update the same placements map.
 */
package com.quatador.mobile.ads.sponsoredmoments.manager;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.animation.c;
import androidx.recyclerview.widget.RecyclerView;

import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceAdapter;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils;
import com.quatador.mobile.ads.sponsoredmoments.analytics.TaboolaAdLatencyMetric;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher;
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcherOptions;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.ui.StreamAdPlacement;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtilsKt;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

/**
 * Manages the ad queue for a given placement's position in a list.
 */
public class StreamAdPlacementManager implements SMAdPlacementConfig.ISMAdPlacementCallback,
        SMAdPlacementConfig.ISMAdStreamPlacementCallback, StreamAdPlacement.StreamAdPlacementCallback,
        SMAdFetcher.ISMAdFetchListener, SMAdFetcher.ISStreamAdFetchListener, TaboolaUtils.TaboolaPlaceholderListener {
    private static final String TAG = "StreamAdPlacementManager";
    /**
     * Held weakly so the manager does not keep the context alive. get() can return null once the
     * context is collected, and that value is passed as is to the dark-mode check.
     */
    public final WeakReference<Context> contextRef;
    /**
     * Set only by initConfig, to either the caller's config or a default one built for this unit
     * with this manager as the placement callback.
     */
    public SMAdPlacementConfig config;
    public final String adUnitName;
    /**
     * Passed as the limit to every fetch and prepare call. setAdQueueLimit changes only later
     * calls.
     */
    public int adQueueLimit;
    /**
     * Creative id of the last ad bound at each list position. bindNextAvailableAd overwrites the
     * entry on every bind, and no entry is removed here.
     */
    public final HashMap<Integer, String> creativeIds = new HashMap<>();
    /**
     * Holds display-ad placements and placeholders by list position, but not large-card native
     * ads. onAdHide removes entries, and replaceTaboolaPlaceholderWithAd looks them up.
     */
    public final HashMap<Integer, StreamAdPlacement> placements = new HashMap<>();
    /**
     * Ensures SMAdFetcher gets this manager as a queue listener only on the first fetchAds call.
     * Later calls just fetch.
     */
    public boolean fetchStarted = false;
    /**
     * Does the same as fetchStarted for fetchStreamAds and its Taboola queue listener.
     */
    public boolean streamFetchStarted = false;
    /**
     * frequency, firstPosition and offset are kept so resetStream can send the same layout again.
     * Constructors that take no interval leave them at 0.
     */
    public int frequency = 0;
    public int firstPosition = 0;
    public int offset = 0;
    /**
     * Each constructor sets at most one of the two callbacks. Events meant for an unset callback
     * are only logged or dropped.
     */
    public StreamAdFetcherCallback fetcherCallback;
    public StreamTaboolaAdFetcherCallback taboolaFetcherCallback;
    /**
     * Built by initConfig and shared by fetchAds, fetchStreamAds and getTaboolaAdForPosition.
     * refreshStreamAds may attach a latency metric to it.
     */
    public SMAdFetcherOptions fetcherOptions;

    /**
     * Receives results on the queue path: onAdEnqueued calls onFetched, and the two-argument
     * onAdError calls onAdFetchError.
     */
    public interface StreamAdFetcherCallback {
        void onFetched(String adUnitName);

        void onAdFetchError(int statusCode, String message);
    }

    /**
     * Receives stream results: a fetch per position, the initial fetch, clicks and errors.
     * onAdClicked has an empty default, so implementers may leave it out.
     */
    public interface StreamTaboolaAdFetcherCallback {
        void onFetched(String adUnitName, int advertisingPosition);

        void onInitialFetched(String adUnitName);

        default void onAdClicked(String dealerName, String countryCode, String regionCode, String tag, Boolean isDeals, String creativeId) {
        }

        void onAdFetchError(String message);
    }

    /**
     * Only logs. onAdEnqueued also calls this after notifying the callback.
     */
    @Override
    public void onAdReady() {
        Log.i(TAG, "onAdReady " + getAdUnitString());
    }

    @Override
    public void onGoPremium() {
    }

    @Override
    public void onGoAdFree() {
    }

    @Override
    public void onAdHide() {
    }

    @Override
    public void onAdHide(int position) {
        // Dropping the placement first means a later placeholder bind at this position builds a
        // new placement instead of reusing the hidden one.
        placements.remove(position);

        // update cache so we will fetch a new ads for this position
        Global.Companion companion = Global.Companion;
        companion.getShared().getAdsServiceFetcher().removeTaboolaStreamAdFromPosition(getAdUnitString(), position);

        // fetch a new ad for this position
        SMAdFetcherOptions options = SMAdFetcherOptions.getTaboolaFetcherOptions(config.getPageContextParams(),
                true,
                (config.getTaboolaAdPlaceholderOptions() != null) ? this : null,
                config.getAdInstrumentationCallback(),
                config.getArticleAdMeta(),
                position);
        // Uses the options built just above, not fetcherOptions. On-demand is forced to true and
        // the hidden position is passed in, while the other values come from config.
        companion.getShared().getAdFetcher().prepareLoadTaboolaAd(getAdUnitString(), adQueueLimit, options);
    }

    /**
     * An ad of the unit's queue is ready: tells the fetcher callback, then logs.
     */
    @Override
    public void onAdEnqueued() {
        if (fetcherCallback != null) {
            fetcherCallback.onFetched(getAdUnitString());
        }
        onAdReady();
    }

    @Override
    public void onAdError(final int errorcode) {
        // Only logs. The two-argument overload calls this after forwarding to fetcherCallback.
        Log.i(TAG, "onAdError " + getAdUnitString() + " errorcode: " + errorcode);

    }

    @Override
    public void onAdError(final int errorcode, final String message) {
        if (fetcherCallback != null) {
            fetcherCallback.onAdFetchError(errorcode, message);
        }
        onAdError(errorcode);
    }

    @Override
    public void onStreamAdEnqueued(int adPosition) {
        // The position is forwarded only to the Taboola callback. fetcherCallback is not told.
        if (taboolaFetcherCallback != null) {
            taboolaFetcherCallback.onFetched(getAdUnitString(), adPosition);
        }
        onStreamAdReady();
    }

    @Override
    public void onAdClick(String dealerName, String countryCode, String regionCode, String tag, Boolean isDeals, String creativeId) {
        // Clicks reach only the Taboola callback and are dropped when it is null.
        if (taboolaFetcherCallback != null) {
            taboolaFetcherCallback.onAdClicked(dealerName, countryCode, regionCode, tag, isDeals, creativeId);
        }
    }
    @Override
    public void onInitialAdFetched(String adUnitName) {
        // Forwards the unit name it receives, which may differ from this manager's adUnitName.
        if (taboolaFetcherCallback != null) {
            taboolaFetcherCallback.onInitialFetched(adUnitName);
        }
        Log.i(TAG, "Initial ad fetched for " + adUnitName);
    }

    @Override
    public void onStreamAdReady() {
        Log.i(TAG, "onStreamAdReady  " + getAdUnitString());
    }

    @Override
    public void onStreamAdError(String message) {
        // Only logs, and notifies no callback.
        Log.i(TAG, "error: " + getAdUnitString() + "message " + message);
    }

    @Override
    public void onStreamAdError(AdsServiceAdapter.AdsServiceErrorType errorType, @NonNull String message) {
        // Only the message is passed on. errorType is neither forwarded nor logged.
        if (taboolaFetcherCallback != null) {
            taboolaFetcherCallback.onAdFetchError(message);
        }
    }

    /*
     * @param context the context of the view
     * 
     * @param adLayout the device specific layout file that represents an ad
     */
    public StreamAdPlacementManager(Context context, @LayoutRes int adLayout, @LayoutRes int adLargeCardLayout, @LayoutRes int adCarouselLayout, String adUnitString,
                                    int noOfAdsToLoad) {
        // Passes a null config and a null callback, so the main constructor builds a default
        // config and calls fetchAds.
        this(context, adLayout, adLargeCardLayout, adCarouselLayout, adUnitString, noOfAdsToLoad, (SMAdPlacementConfig) null, (StreamAdFetcherCallback) null);
    }

    /*
     * @param context the context of the view
     * 
     * @param adLayout the device specific layout file that represents an ad
     */
    public StreamAdPlacementManager(Context context, @LayoutRes int adLayout, @LayoutRes int adLargeCardLayout, @LayoutRes int adCarouselLayout, String adUnitString,
                                    int noOfAdsToLoad, SMAdPlacementConfig adPlacementConfig) {
        this(context, adLayout, adLargeCardLayout, adCarouselLayout, adUnitString, noOfAdsToLoad, adPlacementConfig, (StreamAdFetcherCallback) null);
    }

    /**
     * Used for the queue path. No interval map is set and firstPosition stays 0, so fetchAds
     * requests ads starting at position 0.
     */
    public StreamAdPlacementManager(Context context, @LayoutRes int adLayout, @LayoutRes int adLargeCardLayout, @LayoutRes int adCarouselLayout, String adUnitString,
                                    int noOfAdsToLoad, SMAdPlacementConfig adPlacementConfig, StreamAdFetcherCallback fetcherCallback) {
        this.contextRef = new WeakReference<>(context);
        this.fetcherCallback = fetcherCallback;
        this.adUnitName = adUnitString;
        this.adQueueLimit = noOfAdsToLoad;
        initConfig(adPlacementConfig);
        fetchAds();
    }

    public StreamAdPlacementManager(Context context, @LayoutRes int adLayout, @LayoutRes int adLargeCardLayout, @LayoutRes int adCarouselLayout, String adUnitString,
                                    int noOfAdsToLoad, int firstAdPosition, int interval) {
        // This delegate, via the offset-0 Taboola constructor, has already called
        // fetchStreamAds(firstAdPosition). The call below registers no second listener because
        // streamFetchStarted is true, and only runs the below-limit fetch again.
        this(context, adLayout, adLargeCardLayout, adCarouselLayout, adUnitString, noOfAdsToLoad, (SMAdPlacementConfig) null, (StreamTaboolaAdFetcherCallback) null, firstAdPosition, interval);
        fetchStreamAds(firstAdPosition);
    }

    public StreamAdPlacementManager(Context context, @LayoutRes int adLayout, @LayoutRes int adLargeCardLayout, @LayoutRes int adCarouselLayout, String adUnitString,
                                    int noOfAdsToLoad, int firstAdPosition, int interval, int offset) {
        // Goes directly to the full Taboola constructor with the given offset, which has already
        // fetched. The call below only repeats the below-limit fetch.
        this(context, adLayout, adLargeCardLayout, adCarouselLayout, adUnitString, noOfAdsToLoad, (SMAdPlacementConfig) null, (StreamTaboolaAdFetcherCallback) null, firstAdPosition, interval, offset);
        fetchStreamAds(firstAdPosition);
    }

    public StreamAdPlacementManager(Context context, @LayoutRes int adLayout, @LayoutRes int adLargeCardLayout, @LayoutRes int adCarouselLayout, String adUnitString,
                                    int noOfAdsToLoad, SMAdPlacementConfig adPlacementConfig, int firstAdPosition, int interval, int offset) {
        // Has no callback, so stream results are only logged. The delegate sets the interval map
        // and starts the stream fetch.
        this(context, adLayout, adLargeCardLayout, adCarouselLayout, adUnitString, noOfAdsToLoad, adPlacementConfig, (StreamTaboolaAdFetcherCallback) null, firstAdPosition, interval, offset);
    }

    public StreamAdPlacementManager(Context context, @LayoutRes int adLayout, @LayoutRes int adLargeCardLayout, @LayoutRes int adCarouselLayout, String adUnitString,
                                    int noOfAdsToLoad, SMAdPlacementConfig adPlacementConfig, StreamAdFetcherCallback fetcherCallback, int firstAdPosition, int interval) {
        this.contextRef = new WeakReference<>(context);
        this.fetcherCallback = fetcherCallback;
        this.adUnitName = adUnitString;
        this.adQueueLimit = noOfAdsToLoad;
        // Layout values are stored before initConfig and the interval map, so a later resetStream
        // reuses them.
        this.frequency = interval;
        this.firstPosition = firstAdPosition;
        initConfig(adPlacementConfig);

        // set Taboola Stream Ads Interval Map
        setIntervalMapValues(context, adUnitString, firstAdPosition, interval, 0);
        fetchAds();
    }

    public StreamAdPlacementManager(Context context, @LayoutRes int adLayout, @LayoutRes int adLargeCardLayout, @LayoutRes int adCarouselLayout, String adUnitString,
                                    int noOfAdsToLoad, SMAdPlacementConfig adPlacementConfig, StreamTaboolaAdFetcherCallback taboolaFetcherCallback, int firstAdPosition, int interval) {
        // Passes an offset of 0 to the full constructor below.
        this(context, adLayout, adLargeCardLayout, adCarouselLayout, adUnitString, noOfAdsToLoad, adPlacementConfig, taboolaFetcherCallback, firstAdPosition, interval, 0);
    }

    public StreamAdPlacementManager(Context context, @LayoutRes int adLayout, @LayoutRes int adLargeCardLayout, @LayoutRes int adCarouselLayout, String adUnitString,
                                    int noOfAdsToLoad, SMAdPlacementConfig adPlacementConfig, StreamTaboolaAdFetcherCallback taboolaFetcherCallback, int firstAdPosition, int interval, int offset) {
        this.contextRef = new WeakReference<>(context);
        this.taboolaFetcherCallback = taboolaFetcherCallback;
        this.adUnitName = adUnitString;
        this.adQueueLimit = noOfAdsToLoad;
        this.frequency = interval;
        this.firstPosition = firstAdPosition;
        this.offset = offset;
        initConfig(adPlacementConfig);

        // set Taboola Stream Ads Interval Map
        setIntervalMapValues(context, adUnitString, firstAdPosition, interval, offset);
        // Registers the Taboola queue listener at firstAdPosition, then fetches up to adQueueLimit
        // ads.
        fetchStreamAds(firstAdPosition);
    }

    /**
     * The theme is read with null fetcher options and sent with the layout values, so the shared
     * fetcher records which theme the stream was set up for.
     */
    public static void setIntervalMapValues(Context context, String adUnitString, int firstAdPosition, int interval, int offset) {
        boolean isNightTheme = MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(context, null);
        Global.Companion companion = Global.Companion;
        companion.getShared().getAdsServiceFetcher().setTaboolaStreamIntervalMapValues(isNightTheme, adUnitString, firstAdPosition, interval, offset);
    }

    /**
     * Only the unit name comes from the argument. Position, interval and offset are this manager's
     * stored values, and the theme is read with null options.
     */
    public final void resetStream(final String adUnitName) {
        boolean isNightTheme = MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(contextRef.get(), null);
        Global.Companion companion = Global.Companion;
        companion.getShared().getAdsServiceFetcher().resetTaboolaStream(isNightTheme, adUnitName, firstPosition, frequency, offset);
    }

    /**
     * Needs adUnitName set first, because the default config is built with it, and every
     * constructor assigns it before calling this. Unlike onAdHide, no position goes into these
     * options.
     */
    public final void initConfig(SMAdPlacementConfig adPlacementConfig) {
        if (adPlacementConfig != null) {
            this.config = adPlacementConfig;
        } else {
            this.config = new SMAdPlacementConfig.Builder().setAdUnitString(adUnitName)
                    .setAdPlacementCallback(this).createAdPlacementConfig();
        }
        this.fetcherOptions = SMAdFetcherOptions.getTaboolaFetcherOptions(this.config.getPageContextParams(),
                this.config.isOnDemandFetch(),
                (this.config.getTaboolaAdPlaceholderOptions() != null) ? this : null,
                this.config.getAdInstrumentationCallback(),
                this.config.getArticleAdMeta());
    }

    /**
     * Binds an ad into the given parent view group, or a Taboola placeholder when no ad is available yet.
     *
     * @param parentLayoutViewGroup the view group the ad view is added to.
     * @param itemLocation position of the ad in the list.
     * @param adViewToBindAt view used when binding a native ad.
     * @param smAd the ad to bind; when null the ad for the position is looked up.
     */
    public void bindNextAvailableAd(final ViewGroup parentLayoutViewGroup, final int itemLocation, final View adViewToBindAt, SMAd smAd) {
        // Ad lookup comes first. If it throws, the error is logged and ad stays null, so the
        // placeholder branch below runs.
        final String adUnitName = StreamAdPlacementManager.this.adUnitName;
        SMAd ad = smAd;
        try {
            // update the ad
            if (ad == null) {
                // Get the Stream Ad from this position
                ad = getTaboolaAdForPosition(adUnitName, itemLocation);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception while fetching next ad from bindNextAvailableAd", e);
        }
        try {
            View currentAdView = null;
            HashMap<Integer, StreamAdPlacement> placementsList = placements;
            if (ad != null) {
                // The one shared config gets this position just before the placement is built from
                // it, so the latest bind sets the value.
                config.setAdPosition(itemLocation);
                creativeIds.put(itemLocation, ad.getCreativeId());
                StreamAdPlacement adPlacementObj = new StreamAdPlacement(parentLayoutViewGroup.getContext(), ad, config, this, itemLocation);

                // Only Taboola ads produce a view. Display ads are stored in placements and bound
                // as classic ads, while native ads bind only when they are large cards and are
                // never stored. Any other ad leaves currentAdView null, and the container
                // collapses below.
                if (ad.isTaboolaAd()) {
                    if (ad.isDisplayAd()) {
                        placementsList.put(itemLocation, adPlacementObj);
                        currentAdView = placementsList.get(itemLocation).bindTaboolaClassicAd(parentLayoutViewGroup, null, 0);
                    } else {
                        if (ad.getIsLargeCard()) {
                            currentAdView = adPlacementObj.bindTaboolaNativeAd(parentLayoutViewGroup, adViewToBindAt, 0);
                        }
                    }
                }

                if (currentAdView != null) {
                    ViewGroup.LayoutParams currentParams = parentLayoutViewGroup.getLayoutParams();
                    // A container that was collapsed to 0 by 0 earlier, for example a reused row,
                    // gets match-parent width and wrap-content height again. Any other size is
                    // kept.
                    if (currentParams != null && currentParams.width == 0 && currentParams.height == 0) {
                        parentLayoutViewGroup.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    parentLayoutViewGroup.setVisibility(View.VISIBLE);
                    parentLayoutViewGroup.removeAllViews();
                    parentLayoutViewGroup.addView(currentAdView);
                } else {
                    // Collapses the row to 0 by 0 and hides it, so a position without a view takes
                    // up no space.
                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
                    parentLayoutViewGroup.setLayoutParams(params);
                    parentLayoutViewGroup.setVisibility(View.GONE);
                }
            } else {
                try {
                    // A placeholder is shown only when the config has placeholder options and the
                    // unit is a Taboola unit type. Otherwise nothing is added, and the container
                    // is left as it was.
                    if (config != null && config.getTaboolaAdPlaceholderOptions() != null
                            && SMAdManager.getInstance().isTaboolaUnitType(adUnitName)) {
                        StreamAdPlacement adPlacementObj = placementsList.get(itemLocation);
                        // create a new placement when none exists yet or the context has changed
                        if (adPlacementObj == null || parentLayoutViewGroup.getContext() != adPlacementObj.getContext()) {
                            adPlacementObj = new StreamAdPlacement(parentLayoutViewGroup.getContext(), null, config, this, itemLocation);
                            placementsList.put(itemLocation, adPlacementObj);
                        }

                        // Native units get a native placeholder, and all other units get a classic
                        // one.
                        if (SMAdManager.getInstance().isTaboolaNativeUnitType(getAdUnitString())) {
                            currentAdView = adPlacementObj.bindTaboolaNativeAd(parentLayoutViewGroup, null, 0);
                        } else {
                            currentAdView = adPlacementObj.bindTaboolaClassicAd(parentLayoutViewGroup, null, 0);
                        }
                        Global.Companion companion = Global.Companion;
                        // Replace the ad placeholder when it is filled
                        companion.getShared().getAdsServiceFetcher().setTaboolaStreamPlaceholderListener(itemLocation, adUnitName, this);
                    }
                    // Unlike the ad branch, this branch neither resets the layout params nor
                    // collapses the row when there is no view.
                    if (currentAdView != null) {
                        parentLayoutViewGroup.setVisibility(View.VISIBLE);
                        parentLayoutViewGroup.removeAllViews();
                        parentLayoutViewGroup.addView(currentAdView);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception while binding placeholder for Taboola stream ad from bindNextAvailableAd", e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception while binding stream ad from bindNextAvailableAd", e);
        }
    }

    /**
     * Returns the below-limit fetch result, always counted from firstPosition, or false if any
     * step throws.
     */
    public boolean fetchAds() {
        try {
            String adUnitName = StreamAdPlacementManager.this.adUnitName;
            if (!fetchStarted) {
                SMAdFetcher.getInstance().addAdQueueListener(StreamAdPlacementManager.this, adUnitName);
                fetchStarted = true;
            }
            return SMAdFetcher.getInstance().fetchTaboolaStreamAdsIfBelowLimit(adUnitName, firstPosition, adQueueLimit, fetcherOptions);
        } catch (Exception e) {
            Log.e(TAG, "Exception while fetching ads", e);
            return false;
        }
    }

    /**
     * Unlike fetchAds, this has no try block and ignores the fetch result, so exceptions reach the
     * caller.
     */
    public void fetchStreamAds(int currentPosition) {
        String adUnitName = StreamAdPlacementManager.this.adUnitName;
        if (!streamFetchStarted) {
            SMAdFetcher.getInstance().addTaboolaAdQueueListener(StreamAdPlacementManager.this, adUnitName, currentPosition);
            streamFetchStarted = true;
        }
        SMAdFetcher.getInstance().fetchTaboolaStreamAdsIfBelowLimit(adUnitName, currentPosition, adQueueLimit, fetcherOptions);
    }

    /**
     * Wraps a row whose root must be a FrameLayout, since the constructor casts itemView and
     * throws for any other view.
     */
    public static class StreamAdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout viewHolderContainer;

        public StreamAdViewHolder(View itemView) {
            super(itemView);
            viewHolderContainer = (FrameLayout) itemView;
        }
    }

    @Override
    public String getAdUnitString() {
        return this.adUnitName;
    }

    /**
     * Change the limit of ads to fetch for an already created ad placement manager
     * @param adQueueLimit the new limit of ads to fetch
     */
    public void setAdQueueLimit(int adQueueLimit) {
        this.adQueueLimit = adQueueLimit;
    }

    /**
     * Clears the unit's position map, then fetches again. The listener is not registered a second
     * time because fetchStarted stays true.
     */
    public void refreshAds() {
        SMAdFetcher.getInstance().clearAdUnitPositionMap(adUnitName);
        fetchAds();
    }

    public void refreshStreamAds() {
        // When the latency metric is enabled, a new metric is set on the shared fetcherOptions
        // before the reset, so the fetches that follow carry it.
        if (SMAdManager.getInstance().getEnableAdLatencyMetric()) {
            fetcherOptions.setTaboolaAdLatencyMetric(new TaboolaAdLatencyMetric("", c.currentTimeMillis(Global.Companion), 0L, 0L, 0L, 0L, 0L, 0L, true, false, TaboolaAdLatencyMetric.TaboolaAdType.UNKNOWN));
        }
        // Resets the stream with the stored layout, then refetches starting at firstPosition.
        resetStream(getAdUnitString());
        fetchStreamAds(firstPosition);
    }

    public SMAd getTaboolaAdForPosition(final String adUnit, final int itemLocation) {
        Global.Companion companion = Global.Companion;
        // Reset Unit if theme changes
        ConcurrentHashMap<String, Pair<Boolean, LinkedHashMap<Integer, SMAd>>> taboolaStreamAdPositionMap = companion.getShared().getAdsServiceFetcher().getTaboolaStreamAdPositionMap();
        boolean isNightTheme = MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(contextRef.get(), fetcherOptions);
        // Don't reset stream for native ad units
        boolean isNativeAd = SMAdManager.getInstance().isTaboolaNativeUnitType(adUnit);
        // The boolean kept with the unit's map entry is compared to the current theme. If the
        // stream was built in light mode and dark mode is now on, true differs from false, so a
        // non-native unit is reset and reloaded before the lookup.
        if (taboolaStreamAdPositionMap.get(adUnit) != null) {
            boolean isPreviousNightTheme = taboolaStreamAdPositionMap.get(adUnit).getFirst();
            if (!isNativeAd && isNightTheme != isPreviousNightTheme) {
                resetStream(adUnit);
                SMAdFetcher.getInstance().prepareLoadTaboolaAd(adUnit, adQueueLimit, fetcherOptions);
            }
        }
        Log.d(TAG, "Request position " + itemLocation + " for Taboola Stream adUnitName " + adUnit);
        // The ad is read from the cache before the request position is updated and more ads are
        // fetched. It can be null, in which case bindNextAvailableAd shows a placeholder.
        SMAd ad = companion.getShared().getAdsServiceFetcher().getTaboolaStreamAdFromPosition(adUnit, itemLocation);
        companion.getShared().getAdsServiceFetcher().setTaboolaStreamRequestPosition(adUnit, itemLocation, adQueueLimit, fetcherOptions);
        SMAdFetcher.getInstance().fetchTaboolaStreamAdsIfBelowLimit(adUnit, itemLocation, adQueueLimit, fetcherOptions);
        return ad;
    }

    @Override
    public void replaceTaboolaPlaceholderWithAd(@Nullable SMAd smAd, int position, SMAdFetcher.AdFetchedStatus status) {
        HashMap<Integer, StreamAdPlacement> placementsList = placements;
        try {
            // Does nothing when no placement exists at the position, for example after onAdHide
            // removed it. Failures are only logged.
            if (placementsList.containsKey(position) && placementsList.get(position) != null) {
                placementsList.get(position).removeTaboolaPlaceholderAdView(smAd, status);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception when remove taboola placeholder view on StreamAdPlacementManager");
        }
    }
}
