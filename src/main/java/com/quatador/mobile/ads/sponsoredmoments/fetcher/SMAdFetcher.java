/*
 * Keeps a queue of ready ads for each ad unit string and tops those queues up by sending fetches
 * to a GAM loader or a Taboola loader, chosen by how SMAdManager classifies each unit. Callers
 * register listeners, take ads with the getAd… methods, and each take is followed by a check of
 * queued plus in-progress ads against the unit's configured size. When a loader finishes, its
 * callback puts the ad in a queue held by adsServiceFetcher and notifies every listener whose unit
 * string matches, either exactly or with the on-demand suffix. GAM and Taboola queues live in
 * adsServiceFetcher, while adQueues here serves the remaining and native units. init must run
 * first, because most paths read context and queueSizes, and a fetch may move to a new
 * single-thread executor or wait until the ad SDK has finished initializing.
 */
package com.quatador.mobile.ads.sponsoredmoments.fetcher;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.GlobalFactory;
import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceAdapter;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceFetcher;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.GAMAdsLoader;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.GAMAd;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.status.GAMAdsServiceError;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils.GAMUtils;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils.PrebidUtils;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.TaboolaAdsLoader;
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaClassicAd;
import com.quatador.mobile.ads.sponsoredmoments.analytics.AdLatencyMetric;
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics;
import com.quatador.mobile.ads.sponsoredmoments.analytics.TaboolaAdLatencyMetric;
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdUnitConfig;
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager;
import com.quatador.mobile.ads.sponsoredmoments.models.Ad;
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd;
import com.quatador.mobile.ads.sponsoredmoments.models.gam.SMGAMDisplayAd;
import com.quatador.mobile.ads.sponsoredmoments.models.gam.SMGAMNativeAd;
import com.quatador.mobile.ads.sponsoredmoments.utils.AdRequestUtils;
import com.quatador.mobile.ads.sponsoredmoments.utils.AdRequestUtilsInternal;
import com.quatador.mobile.ads.sponsoredmoments.utils.CustomTargetingKeys;
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtilsKt;
import com.quatador.mobile.ads.sponsoredmoments.utils.PageContextCustomsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Triple;

/**
 * One shared instance is normally reached through getInstance. Its maps and listener lists are
 * read and written from callers, from loader callbacks and from the short-lived executor threads
 * started below.
 */
public class SMAdFetcher {
    /**
     * Registered per unit through addTaboolaAdClickListener and called only for non-stream Taboola
     * units. The default body does nothing, so an implementer overrides it only when it needs
     * click events.
     */
    public interface ISMAdClickListener {
        default void onAdClick(String adUnitString, String itemId, String clickUrl, String thumbnailUrl,  Boolean isSponsored, String extraDataString) {
            //no-op
        }
    }

    /**
     * getAdUnitString is compared with the unit of each enqueue or error, either as an exact match
     * or with ON_DEMAND_SUFFIX appended. A listener that returns null is skipped. onAdError always
     * receives the adId field, which is fixed at "NA".
     */
    public interface ISMAdFetchListener {
        void onAdEnqueued();
        void onAdError(int errorCode, String adId);

        String getAdUnitString();
    }

    /**
     * Used for Taboola stream units. onStreamAdEnqueued and onAdClick reach only listeners whose
     * unit string equals the loader's unit. onStreamAdError and onInitialAdFetched reach every
     * registered listener with a non-null unit string, whatever its unit.
     */
    public interface ISStreamAdFetchListener {
        void onStreamAdEnqueued(int itemPosition);

        void onStreamAdError(AdsServiceAdapter.AdsServiceErrorType errorType, @NonNull String msg);

        String getAdUnitString();

        default void
        onAdClick(String adUnitString, String itemId, String clickUrl, String thumbnailUrl, Boolean isSponsored,
                                String extraDataString) {
            //no-op
        }

        void onInitialAdFetched(String adUnitString);
    }

    /**
     * A listener for "feed" is also notified for events on "feed_on_demand", but not for events on
     * "feed2".
     */
    public static final String ON_DEMAND_SUFFIX = "_on_demand";
    /**
     * Holds queues for units that are neither GAM nor Taboola, and is the fallback for native
     * units in isNextAdAvailable and getAdIfAvailable. Entries are created by
     * initAdMapsIfAdUnitIsAbsent.
     */
    public final ConcurrentHashMap<String, Queue<SMAd>> adQueues = new ConcurrentHashMap<>();
    /**
     * Filled only for units that SMAdManager reports as native, together with a false entry in
     * nativeAdFlags.
     */
    public final ConcurrentHashMap<String, Queue<SMAd>> nativeAdQueues = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Queue<SMAd>> pendingAdQueues = new ConcurrentHashMap<>();
    public Context context;
    public final Analytics analytics;

    public final GAMUtils gamUtils;
    public final PrebidUtils prebidUtils;

    public final AdsServiceFetcher adsServiceFetcher;

    /**
     * initAdMapsIfAdUnitIsAbsent seeds adFetchStatusMap with false and lastFetchTimes with 0 for
     * each configured unit. putIfAbsent keeps any value that is already there.
     */
    public final ConcurrentHashMap<String, Boolean> adFetchStatusMap = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Long> lastFetchTimes = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Boolean> nativeAdFlags = new ConcurrentHashMap<>();
    /**
     * Copy-on-write lists let the notify loops iterate a snapshot while other threads add or
     * remove listeners, so iteration never throws ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<ISMAdFetchListener> adQueueListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<ISStreamAdFetchListener> taboolaStreamListeners =
            new CopyOnWriteArrayList<>();

    /**
     * Keyed by the unit string given at registration. A non-stream click is routed by the first
     * space-separated token of the clicked itemId, so that token has to equal the registered key.
     */
    public final ConcurrentHashMap<String, AtomicReference<ISMAdClickListener>> taboolaClickListeners =
            new ConcurrentHashMap<>();

    /**
     * Target queue size per unit, merged in by init. fetchAdsIfNeeded gives up on any unit that
     * has no entry here.
     */
    public final HashMap<String, Integer> queueSizes = new HashMap<>();
    public List<String> bucketIds;
    /**
     * For each unit, maps a list position to the ad already handed out there, so asking again for
     * the same position returns the same ad instead of taking another one.
     */
    public final HashMap<String, HashMap<Integer, SMAd>> adUnitPositionMap= new HashMap<String, HashMap<Integer, SMAd>>();
    /**
     * Passed as the adId of every onAdError call made by notifyAdError.
     */
    public final String adId = "NA";

    public static final String DYNAMIC_PORTRAIT_BACKGROUND_REGEX = "DYNAMIC:";

    /**
     * Handed to every Taboola loader. Whether the Taboola or GAM SDK is initialized is read
     * elsewhere, from the Global shared instance and from the static AdRequestUtils.
     */
    public final AdRequestUtilsInternal adRequestUtils;


    public enum AdFetchedStatus {
        LOADING, SUCCESS, FAILED
    }

    /**
     * Codes sent to onAdError when a GAM load fails: 0 for unknown, 1 for a loading or network
     * failure, 2 for a setup or config failure.
     */
    public enum AdErrorCode {
        AD_UNKNOWN_ERROR(0), AD_LOADING_ERROR(1), AD_SETUP_ERROR(2);
        private int errorCode;

        AdErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /**
     * These sit at 100 and above, so they never collide with the 0 to 2 range of AdErrorCode.
     * Taboola load errors report NO_ADS_ERROR_CODE.
     */
    public static class ErrorCodes {
        public static final int NO_ADS_ERROR_CODE = 100;
        public static final int THROTTLED_ERROR_CODE = 101;
        public static final int MAX_AD_FETCH_RETRY_DONE = 102;
    }

    /**
     * Filled by setArticleAdMeta and read when building GAM targeting for an article and when
     * looking up the page URL in getAdAndFetchIfNeededWithFetcherOptions. Lookups depend on
     * ArticleAdMeta equality, so callers must pass an equal key.
     */
    public final ConcurrentHashMap<ArticleAdMeta, PageContextCustomsParams> articleAdMetaMap =
            new ConcurrentHashMap<>();

    /**
     * Creates a new instance of the {@link SMAdFetcher} class.
     *
     * @param analytics The {@link Analytics} object to be used for analytics tracking.
     * @param adsServiceFetcher The {@link AdsServiceFetcher} object to be used for fetching ads.
     */
    public SMAdFetcher(Analytics analytics, GAMUtils gamUtils, PrebidUtils prebidUtils, AdsServiceFetcher adsServiceFetcher, AdRequestUtilsInternal adRequestUtils) {
        // Only stores the collaborators. context, queueSizes and bucketIds stay empty until init
        // runs, and paths that need them misbehave before that.
        this.analytics = analytics;
        this.gamUtils = gamUtils;
        this.prebidUtils = prebidUtils;
        this.adsServiceFetcher = adsServiceFetcher;
        this.adRequestUtils = adRequestUtils;
    }

    public static SMAdFetcher getInstance() {
        // Returns the fetcher owned by the Global shared object. Instances built directly with the
        // constructor are separate and share none of its state.
        return Global.Companion.getShared().getAdFetcher();
    }

    public synchronized void init(Context context, String appToken, HashMap<String, Integer> adUnitConfigMap,
                                  int maxRetryCount) {
        // Failing fast here matters because later fetches pass context to the theme check and to
        // the loaders.
        if (context == null) {
            throw new IllegalArgumentException("Null context");
        }
        // Storing the application context keeps the fetcher from holding on to a shorter-lived
        // Activity or similar context that was passed in.
        this.context = context.getApplicationContext();
        // putAll merges entries, so a later init adds or overwrites sizes but never removes a unit
        // registered earlier.
        queueSizes.putAll(adUnitConfigMap);
        this.bucketIds = SMAdManager.getInstance().getBucketIds();
        // Must come after queueSizes is filled, because it creates the per-unit structures only
        // for the keys present at that point.
        initAdMapsIfAdUnitIsAbsent();
    }

    /**
     * Safe to call more than once. Every map entry is added with putIfAbsent, so ads already
     * queued and fetch state already recorded survive a repeated init.
     */
    public void initAdMapsIfAdUnitIsAbsent() {
        for (String adUnit : queueSizes.keySet()) {
            Queue<SMAd> adQueue = new LinkedList<>();
            adQueues.putIfAbsent(adUnit, adQueue);
            adFetchStatusMap.putIfAbsent(adUnit, false);
            lastFetchTimes.putIfAbsent(adUnit, 0L);
            if (SMAdManager.getInstance().isNativeAdUnit(adUnit)) {
                Queue<SMAd> nativeAdQueue = new LinkedList<>();
                nativeAdQueues.putIfAbsent(adUnit, nativeAdQueue);
                nativeAdFlags.putIfAbsent(adUnit, false);
            }
            // GAM queues are owned by adsServiceFetcher, so one is created there only when it has
            // none for this unit, which avoids replacing a queue that already holds ads.
            if (SMAdManager.getInstance().isGAMUnitType(adUnit)) {
                if (adsServiceFetcher.getAdQueue(adUnit) == null) {
                    Queue<SMAd> gmaAdQueue = new LinkedList<>();
                    adsServiceFetcher.setAdQueue(adUnit, gmaAdQueue);
                }
            }
        }
    }

    /**
     * Empties the cached position-to-ad pairs but keeps the unit's map. For a unit that was never
     * cached this does nothing.
     */
    public void clearAdUnitPositionMap(String adUnitString) {
        if (adUnitPositionMap.get(adUnitString) != null) {
            adUnitPositionMap.get(adUnitString).clear();
        }
    }

    public boolean fetchAdsIfBelowLimit(String adUnitString, int queueSize) {
        return fetchAdsIfBelowLimit(adUnitString, queueSize, null);
    }

    /**
     * Picks the queue and in-progress count by unit type: the Taboola single-ad queue for the
     * current light or dark theme, the adsServiceFetcher queue for GAM, or adQueues for any other
     * unit, with an in-progress count of 0. It returns true when a fetch was requested, not when
     * an ad has arrived, and false when the queue is null.
     */
    public boolean fetchAdsIfBelowLimit(String adUnitString, int queueSize, final SMAdFetcherOptions smAdFetcherOptions) {
        Queue<SMAd> adQueue = null;
        int countOfTaboolaAdsInProgress = 0;

        if (SMAdManager.getInstance().isTaboolaUnitType(adUnitString)) {
            boolean isDarkMode = MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(context, smAdFetcherOptions);
            adQueue = adsServiceFetcher.getTaboolaSingleAdQueue(adUnitString, isDarkMode);
            countOfTaboolaAdsInProgress = adsServiceFetcher.getTaboolaSingleAdInProgress(adUnitString, isDarkMode);
        } else if (SMAdManager.getInstance().isGAMUnitType(adUnitString)) {
            adQueue = this.adsServiceFetcher.getAdQueue(adUnitString);
            countOfTaboolaAdsInProgress = adsServiceFetcher.getInProgressCount(adUnitString);
        } else {
            adQueue = adQueues.get(adUnitString);
        }
        // A refill starts when queued plus in-progress is below half the size, using integer
        // division. With a size of 5 the limit is 2: 1 queued and 0 in progress fetches, while 1
        // queued and 1 in progress does not. With a size of 1 the limit is 0, so no fetch ever
        // starts here.
        if (adQueue != null && adQueue.size()+countOfTaboolaAdsInProgress < queueSize / 2) {
            // fetchAdsFromProvider does not take the fetcher options, so the loaders started here
            // get no options.
            fetchAdsFromProvider(adUnitString, queueSize, null, null);
            return true;
        }
        return false;
    }

    /**
     * This method is used to fetch stream ads for Taboola if the queue size is below the specified limit.
     * It checks if additional ads need to be fetched based on the current queue size and in-progress ads.
     *
     * @param adUnitString The ad unit string identifying the specific ad unit for which stream ads are being fetched.
     * @param position The current item position in the stream.
     * @param queueSize The desired queue size for the ad unit.
     * @param smAdFetcherOptions The options used for fetching ads.
     * @return {@code true} if a fetch was started, {@code false} otherwise.
     */
    public boolean fetchTaboolaStreamAdsIfBelowLimit(String adUnitString, int position, int queueSize, SMAdFetcherOptions smAdFetcherOptions){
        // The triple holds the first ad position, the spacing between ads and the last position,
        // where 0 means no last position. Without this configuration the unit cannot be placed in
        // a stream, so the method returns false.
        Triple<Integer, Integer, Integer> intervalMapValues = adsServiceFetcher.getTaboolaStreamIntervalMapValues(adUnitString);
        kotlin.Pair<Boolean, LinkedHashMap<Integer, SMAd>> adPositionMap = adsServiceFetcher.getTaboolaStreamAdPositionMap().get(adUnitString);
        if (intervalMapValues == null) {
            return false;
        }
        // A missing position map means nothing has loaded for this stream yet, so the first load
        // starts with no threshold check.
        if (adPositionMap == null) {
            prepareLoadTaboolaAd(adUnitString, queueSize, smAdFetcherOptions);
            return true;
        }
        int firstPosition = intervalMapValues.getFirst();
        int intermediateInterval = intervalMapValues.getSecond();
        int lastPosition = intervalMapValues.getThird();
        // Once the stream's current index has reached the configured last position, no more ads
        // are requested.
        if (lastPosition != 0 && adsServiceFetcher.getTaboolaStreamCurrentIndex(adUnitString) >= lastPosition) {
            return false;
        }
        LinkedHashMap<Integer, SMAd> adLinkedHashMap = adPositionMap.getSecond();
        if (adLinkedHashMap!= null && intermediateInterval != 0) {
            int currentQueuedOrInProgressCount  = 0;
            if (!adLinkedHashMap.isEmpty()) {
                // Finds which ad slot the reader has reached and counts the ads already mapped
                // beyond it. With first 3, spacing 5 and position 13, the slot is 2, so a map of 6
                // leaves 6 - 3 = 3 ahead. A position before the first slot truncates toward zero,
                // for example (0 - 3) / 5 = 0.
                int slotIndex = (position - firstPosition) / intermediateInterval;
                currentQueuedOrInProgressCount = adLinkedHashMap.size() - (slotIndex + 1);
            }
            // Native and classic stream loads keep separate in-progress lists, so the one matching
            // this unit's template is counted.
            int currentInProgressCount = (SMAdManager.getInstance().isTaboolaNativeUnitType(adUnitString)
                    ? adsServiceFetcher.getTaboolaNativeStreamAdInProgress(adUnitString)
                    : adsServiceFetcher.getTaboolaClassicStreamAdInProgress(adUnitString)).size();
            // Example: with 2 ads ahead, 1 in progress and a queueSize of 4, 3 is less than 4, so
            // one more load starts.
            if (currentQueuedOrInProgressCount + currentInProgressCount < queueSize) {
                TaboolaAdLatencyMetric adLatencyMetric =
                        (smAdFetcherOptions != null) ? smAdFetcherOptions.getTaboolaAdLatencyMetric() : null;
                // When latency tracking is on and the caller supplied no metric, a new one is
                // created here. The options object is created if it was null, so the metric
                // actually reaches the loader.
                if (SMAdManager.getInstance().getEnableAdLatencyMetric() && adLatencyMetric == null) {
                    adLatencyMetric = new TaboolaAdLatencyMetric("", androidx.compose.animation.c.currentTimeMillis(Global.Companion), 0L, 0L, 0L, 0L, 0L, 0L,
                            false, false, TaboolaAdLatencyMetric.TaboolaAdType.UNKNOWN);
                    if (smAdFetcherOptions == null) {
                        smAdFetcherOptions = new SMAdFetcherOptions();
                    }
                    smAdFetcherOptions.setTaboolaAdLatencyMetric(adLatencyMetric);
                }
                prepareLoadTaboolaAd(adUnitString, queueSize, smAdFetcherOptions);
                return true;
            }
        }
        return false;
    }

    /**
     * Static, with the fetcher passed in, so the anonymous loader callbacks can call it with
     * SMAdFetcher.this. The queue map is a parameter because GAM callers pass the
     * adsServiceFetcher map, while Taboola callers pass a single-ad or article map. A listener is
     * notified only when its unit matches and the queue for adUnitString is non-empty.
     */
    public static void notifyAdEnqueued(SMAdFetcher smAdFetcher, String adUnitString,
                                           ConcurrentHashMap<String, Queue<SMAd>> queueMap) {
        for (ISMAdFetchListener adFetchListener : smAdFetcher.adQueueListeners) {
            if (adFetchListener != null && adFetchListener.getAdUnitString() != null &&
                    (adFetchListener.getAdUnitString().equals(adUnitString) ||
                            adUnitString.equals(adFetchListener.getAdUnitString() + ON_DEMAND_SUFFIX)) &&
                    queueMap.get(adUnitString) != null &&
                    !queueMap.get(adUnitString).isEmpty()) {
                adFetchListener.onAdEnqueued();
                Log.d("SMAdFetcher",
                        "onAdready done for listener - " + adFetchListener + " for adUnitString - " + adUnitString);
            }
        }
    }

    /**
     * The entry point that decides whether a unit needs more ads, with a different rule for each
     * provider. A unit missing from queueSizes is only logged, so init must register it before any
     * fetch can happen.
     */
    public final void fetchAdsIfNeeded(final String adUnitString, final Map<String, String> extraParams,
                                  final Map<String, String> topicsList, final SMAdFetcherOptions smAdFetcherOptions) {

        Integer queueSize = queueSizes.get(adUnitString);

        if (queueSize == null) {
            Log.w("SMAdFetcher",
                    "Queue size not defined - Check Queue Config for: " + adUnitString);
            return;
        }
        // For GAM, queued plus in-progress is compared with the full size: with a size of 3, 2
        // queued and 1 in progress make 3, so nothing is fetched. A null queue always leads to a
        // fetch.
        if (SMAdManager.getInstance().isGAMUnitType(adUnitString) && SMAdManager.getInstance().isGAMSupportEnabled()) {
            Queue<SMAd> queue = this.adsServiceFetcher.getAdQueue(adUnitString);
            if (queue!= null) {
                int totalAdsAvailable =  queue.size() + this.adsServiceFetcher.getInProgressCount(adUnitString);
                if (totalAdsAvailable >= queueSize) {
                    return;
                }
            }
            prepareLoadGamAd(adUnitString, smAdFetcherOptions);

        } else if (SMAdManager.getInstance().isTaboolaUnitType(adUnitString) && SMAdManager.getInstance().isTaboolaSupportEnabled()) {
            ArticleAdMeta articleAdMeta = (smAdFetcherOptions != null) ? smAdFetcherOptions.getArticleAdMeta() : null;
            boolean isDarkMode = MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(context, smAdFetcherOptions);
            // For an article, the queued ads for that article are capped at min(3, queueSize): a
            // size of 5 gives 3 and a size of 2 gives 2. At the cap, the request is handed to
            // adsServiceFetcher with a TaboolaAdRequestCallback instead of loading at once.
            if (articleAdMeta != null) {
                // article ads are fetched up to at most 3 queued ads
                int maxCount = Math.min(3, queueSize);
                if (adsServiceFetcher.getTaboolaArticleAdCount(isDarkMode, articleAdMeta, adUnitString) < maxCount) {
                    prepareLoadTaboolaAd(adUnitString, queueSize, smAdFetcherOptions);
                } else{
                    adsServiceFetcher.addTaboolaAdRequestQueue(articleAdMeta, isDarkMode, new TaboolaAdRequestCallback(this, adUnitString, queueSize, smAdFetcherOptions));
                }
            } else {
                // Taboola outside an article compares the themed single-ad count with the full
                // queue size.
                if (adsServiceFetcher.getTaboolaSingleAdCount(adUnitString, isDarkMode) < queueSize) {
                    prepareLoadTaboolaAd(adUnitString, queueSize, smAdFetcherOptions);
                }
            }
        } else {
            // This branch is also reached by GAM or Taboola units whose provider support is turned
            // off. fetchAdsFromProviderWithFetcherOptions acts only for GAM or Taboola units with
            // support enabled, so such units and all other unit types get no request from here.
            Queue<SMAd> queue = adQueues.get(adUnitString);
            if (queue == null || queue.size() < queueSize) {
                fetchAdsFromProviderWithFetcherOptions(adUnitString, queueSize, extraParams, topicsList, smAdFetcherOptions);
            }
        }
    }

    /**
     * Looks only at adQueues, so ads held in the GAM and Taboola queues of adsServiceFetcher do
     * not count here.
     */
    public boolean isNextAdAvailable() {
        for (String adUnitString : adQueues.keySet()) {
            Queue<SMAd> smAdQueue = adQueues.get(adUnitString);
            if (smAdQueue.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isNextAdAvailable(String adUnitString) {
        return isNextAdAvailable(adUnitString, null);
    }

    /**
     * Returns false for a null or empty unit. A native Taboola unit always checks the light-theme
     * queue, since dark mode is forced to false for it. Classic Taboola units check the article
     * map when article meta is present, and the single-ad queue otherwise.
     */
    public boolean isNextAdAvailable(String adUnitString, final SMAdFetcherOptions smAdFetcherOptions) {
        if (adUnitString != null && !adUnitString.isEmpty()) {
            boolean isAdAvailable = false;
            if (SMAdManager.getInstance().isGAMUnitType(adUnitString)) {
                if (this.adsServiceFetcher.getAdQueue(adUnitString) != null && this.adsServiceFetcher.getAdQueue(adUnitString).size() > 0) {
                    isAdAvailable = true;
                }
            } else if (SMAdManager.getInstance().isTaboolaUnitType(adUnitString)) {
                boolean isDarkMode =
                        !SMAdManager.getInstance().isTaboolaNativeUnitType(adUnitString) ?
                                MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(context, smAdFetcherOptions) : false;
                ArticleAdMeta articleAdMeta = (smAdFetcherOptions != null) ? smAdFetcherOptions.getArticleAdMeta() : null;
                if (articleAdMeta == null) {
                    isAdAvailable = !adsServiceFetcher.getTaboolaSingleAdQueue(adUnitString, isDarkMode).isEmpty();
                } else {
                    ConcurrentHashMap<String, Queue<SMAd>> adQueueMap = adsServiceFetcher.getTaboolaArticleHashMap(isDarkMode, articleAdMeta);

                    if (adQueueMap.get(adUnitString) != null && !adQueueMap.get(adUnitString).isEmpty()) {
                        isAdAvailable = true;
                    }
                }
            }
            // Native units fall back to adQueues when the provider queue is empty. A unit that is
            // neither GAM, Taboola nor native returns false whatever adQueues holds.
            if (!isAdAvailable && SMAdManager.getInstance().isNativeAdUnit(adUnitString) &&
                    adQueues.get(adUnitString) != null && adQueues.get(adUnitString).size() > 0) {
                return true;
            }
            return isAdAvailable;
        }
        return false;
    }

    /**
     * Runs fetchAdsIfNeeded with no parameters for each unit that has an adQueues entry, so each
     * unit is checked by its own provider rule.
     */
    public void fetchAdsIfBelowLimit() {
        for (String adUnitString : adQueues.keySet()) {
            fetchAdsIfNeeded(adUnitString, null, null, null);
        }
    }

    public SMAd getNextAdForAdUnitForPosition(String adUnitString, int queueSize, int position, boolean removePositionFromCache) {
        return getNextAdForAdUnitForPosition(adUnitString, queueSize, position, removePositionFromCache, null);
    }

    /**
     * Serves a position from the cache when possible, so a rebound list item keeps its ad. When
     * removePositionFromCache is true, the cache lookup is skipped and the entry is overwritten
     * only if a new ad is polled. A cache hit returns early and never runs the refill check, but
     * an empty queue still runs it and returns null.
     */
    public SMAd getNextAdForAdUnitForPosition(String adUnitString, int queueSize, int position, boolean removePositionFromCache, final SMAdFetcherOptions smAdFetcherOptions) {
        Queue<SMAd> queue = adQueues.get(adUnitString);
        SMAd ad = null;
        HashMap<Integer, SMAd> cacheMap = adUnitPositionMap.get(adUnitString);
        if (cacheMap != null && !removePositionFromCache) {
            ad = cacheMap.get(position);
            if (ad != null) {
                return ad; // If the position is found in the map, return the cached ad
            }
        }
        if (queue != null && queue.size() > 0) {
            ad = queue.poll();
            if (cacheMap == null) {
                cacheMap = new HashMap<Integer, SMAd>();
                cacheMap.put(position, ad); // Store the position-ad pair in the map
                adUnitPositionMap.put(adUnitString, cacheMap);
            } else {
                cacheMap.put(position, ad); // Store the position-ad pair in the map
            }
        }
        fetchAdsIfBelowLimit(adUnitString, queueSize, smAdFetcherOptions); // Fetch ads if the queue size is below the limit
        return ad;
    }

    /**
     * Sends a request with no fetcher options. The last branch repeats the same two checks with
     * options, so a unit that fails both ends up with no request.
     */
    public void fetchAdsFromProvider(String adUnitString, int queueSize, Map<String, String> extraParams,
                                     Map<String, String> topicsParams) {
        if (SMAdManager.getInstance().isGAMUnitType(adUnitString) && SMAdManager.getInstance().isGAMSupportEnabled()) {
            prepareLoadGamAd(adUnitString, null);

        } else if (SMAdManager.getInstance().isTaboolaUnitType(adUnitString) &&
                SMAdManager.getInstance().isTaboolaSupportEnabled()) {
            prepareLoadTaboolaAd(adUnitString, queueSize);
        } else {
            fetchAdsFromProviderWithFetcherOptions(adUnitString, queueSize, extraParams, topicsParams, null);
        }
    }

    public void fetchAdsFromProviderWithFetcherOptions(String adUnitString, int queueSize, Map<String, String> extraParams,
                                     Map<String, String> topicsParams, final SMAdFetcherOptions smAdFetcherOptions) {
        if (SMAdManager.getInstance().isGAMUnitType(adUnitString) && SMAdManager.getInstance().isGAMSupportEnabled()) {
            prepareLoadGamAd(adUnitString, smAdFetcherOptions);
        } else if (SMAdManager.getInstance().isTaboolaUnitType(adUnitString) &&
                SMAdManager.getInstance().isTaboolaSupportEnabled()) {
            prepareLoadTaboolaAd(adUnitString, queueSize, smAdFetcherOptions);
        }
    }

    /**
     * When the ad-loader flag is set globally or on the request, the GAM load runs on a new
     * background thread. Otherwise it runs on the caller's thread.
     */
    public void prepareLoadGamAd(String adUnitString, final SMAdFetcherOptions smAdFetcherOptions) {
        if (SMAdManager.getInstance().getEnableGAMAdLoader() ||
            (smAdFetcherOptions != null && smAdFetcherOptions.getEnableGAMAdLoader()) ) {
            fetchGamAdWithNewSingleThread(adUnitString, smAdFetcherOptions);
        } else {
            fetchGamAd(adUnitString, smAdFetcherOptions);
        }
    }

    public void prepareLoadTaboolaAd(String adUnitString, int queueSize) {
        prepareLoadTaboolaAd(adUnitString, queueSize, null);
    }

    public void prepareLoadTaboolaAd(String adUnitString, int queueSize, final SMAdFetcherOptions smAdFetcherOptions) {
        // The load goes ahead only when the Taboola SDK is ready. Otherwise initialization gets a
        // callback that runs the same fetchTaboolaAd call once it completes.
        if (!Global.Companion.getShared().getAdRequestUtils().getTaboolaInitialized()) {
            // Initialize Taboola first, the ad is fetched once it is ready
            Global.Companion.getShared().getAdRequestUtils().initTaboolaAdRequestUtils$internal(
                    () -> fetchTaboolaAd(adUnitString, queueSize, smAdFetcherOptions), null);
        } else {
            fetchTaboolaAd(adUnitString, queueSize, smAdFetcherOptions);
        }
    }

    public final void fetchTaboolaAd(String adUnitString, int queueSize, final SMAdFetcherOptions smAdFetcherOptions) {
        // Off the main thread, classic Taboola units run AdFetchTask on a new single-thread
        // executor. shutdown lets that one task finish and then lets the thread end. Native units
        // and calls made on the main thread build and start the loader right away.
        if (Looper.getMainLooper() != null && Looper.getMainLooper().getThread() != Thread.currentThread() &&
                !SMAdManager.getInstance().isTaboolaNativeUnitType(adUnitString)) {
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new AdFetchTask(this, adUnitString, queueSize, smAdFetcherOptions));
            executorService.shutdown();
        } else {
            TaboolaAdsLoader taboolaAdsLoader = createTaboolaAdsLoader(adUnitString, queueSize, smAdFetcherOptions);
            // createTaboolaAdsLoader returns null when the unit has no config, so nothing is
            // fetched for it.
            if (taboolaAdsLoader == null) return;
            adsServiceFetcher.fetchAd(adUnitString, taboolaAdsLoader);
        }
    }

    /**
     * Returns null when the unit has no config. Otherwise it builds a Taboola loader from the unit
     * config, with the listener that routes loads, errors and clicks back to this fetcher.
     */
    public final TaboolaAdsLoader createTaboolaAdsLoader(String adUnitString, int queueSize, final SMAdFetcherOptions smAdFetcherOptions) {
        SMAdUnitConfig adUnitConfig = SMAdManager.getInstance().getAdUnitConfig(adUnitString);
        if (adUnitConfig == null) {
            return null;
        }
        String taboolaAdPath = adUnitConfig.getAdNetworkAdPath();
        String adUnitQueueName = adUnitString;
        // With no network path in the config, the unit string is used as the path and the queue
        // name is left empty. For example, unit "feed" with path "" gives path "feed" and queue
        // name "". With a path set, the unit string becomes the queue name.
        if (TextUtils.isEmpty(taboolaAdPath)) {
            taboolaAdPath = adUnitString;
            adUnitQueueName = null;
        }
        final TaboolaAdLatencyMetric adLatencyMetric = (smAdFetcherOptions != null) ? smAdFetcherOptions.getTaboolaAdLatencyMetric() : null;
        TaboolaAdLatencyMetric latencyMetric = adLatencyMetric;
        // A metric given in the options is reused. Otherwise one is created only when latency
        // tracking is enabled.
        if (SMAdManager.getInstance().getEnableAdLatencyMetric() && latencyMetric == null) {
            latencyMetric = new TaboolaAdLatencyMetric("", androidx.compose.animation.c.currentTimeMillis(Global.Companion), androidx.compose.animation.c.currentTimeMillis(Global.Companion), 0L, 0L,
                    0L, 0L, 0L, false, true, TaboolaAdLatencyMetric.TaboolaAdType.UNKNOWN);
        }
        // The ad_call time is stamped only for metrics that are not prefetches.
        if (latencyMetric != null && !latencyMetric.is_pre_fetch()) {
            latencyMetric.setAd_call(Global.Companion.getShared().getTimeProvider().currentTimeMillis());
        }
        GlobalFactory globalFactory = Global.Companion.getShared().getFactory();
        // The booleans after adRequestUtils are, in order: any classic display template, either
        // native large-card template, either stream template, and the single-stream classic
        // template. Null strings from the config are passed as empty strings.
        return globalFactory.makeTaboolaAdsLoader(context, analytics, adRequestUtils,
                adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD,
                    SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC) ||
                adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD,
                    SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM) ||
                adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD,
                    SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM_SINGLE),
                adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_LARGECARD,
                    SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_NATIVE) ||
                adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_LARGECARD,
                    SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_NATIVE_STREAM),
                adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD,
                     SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM) ||
                adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_LARGECARD,
                     SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_NATIVE_STREAM),
                adUnitConfig.isSupported(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD,
                     SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_TABOOLA_CLASSIC_STREAM_SINGLE),
                adUnitConfig.getTaboolaSourceType() != null ? adUnitConfig.getTaboolaSourceType() : "",
                SMAdManager.getInstance().getTaboolaPageUrl() != null ? SMAdManager.getInstance().getTaboolaPageUrl() : "",
                adUnitConfig.getTaboolaPageType() != null ? adUnitConfig.getTaboolaPageType() : "",
                adUnitConfig.getTaboolaMode() != null ? adUnitConfig.getTaboolaMode() : "",
                adUnitConfig.getTaboolaBorderStyle(),
                taboolaAdPath != null? taboolaAdPath : "",
                adUnitQueueName != null? adUnitQueueName : "",
                queueSize,
                adUnitConfig.getTaboolaAdThumbnailSize(),
                adUnitConfig.getTaboolaAdIconSize(),
                adsServiceFetcher.getTaboolaSessionId(),
                adUnitConfig.getTaboolaExtraProperties(),
                smAdFetcherOptions, latencyMetric, new TaboolaAdsLoader.TaboolaEventListener() {
                    /**
                     * Callback method called when an ad is loaded.
                     *
                     * @param ad The loaded ad object.
                     */
                    @Override
                    public void onAdLoaded(@NonNull Ad ad) {
                        // The theme comes from the loaded ad when it is a TaboolaClassicAd. Any
                        // other ad uses the light queue. The one-entry map lets notifyAdEnqueued
                        // check exactly that themed queue.
                        boolean isDarkMode = ad instanceof TaboolaClassicAd && ((TaboolaClassicAd) ad).isDarkMode();
                        ConcurrentHashMap<String, Queue<SMAd>> adQueueMap = new ConcurrentHashMap<>();
                        adQueueMap.put(adUnitString, adsServiceFetcher.getTaboolaSingleAdQueue(adUnitString, isDarkMode));
                        notifyAdEnqueued(SMAdFetcher.this, adUnitString, adQueueMap);
                    }

                    /**
                     * Callback method called when an ad of a specific article is loaded.
                     *
                     * @param ad The loaded ad object.
                     * @param articleAdMeta The metadata of the article ad.
                     */
                    @Override
                    public void onAdLoaded(@NonNull Ad ad, ArticleAdMeta articleAdMeta) {
                        // Article loads take the theme from the context and the options captured
                        // when the loader was built, not from the ad, and notify from that
                        // article's queue map.
                        boolean isDarkMode =
                                MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(context, smAdFetcherOptions);
                        ConcurrentHashMap<String, Queue<SMAd>> adQueueMap = adsServiceFetcher.getTaboolaArticleHashMap(isDarkMode, articleAdMeta);
                        notifyAdEnqueued(SMAdFetcher.this, adUnitString, adQueueMap);
                    }

                    /**
                     * Callback method called when an ad error occurs.
                     *
                     * @param adsServiceErrorType The error type of the ad service.
                     * @param msg The error message.
                     */
                    @Override
                    public void onAdError(@NonNull AdsServiceAdapter.AdsServiceErrorType adsServiceErrorType, @NonNull String msg) {
                        // The in-progress count drops first so later threshold checks can request
                        // again. The error then goes to every stream listener, without any unit
                        // filter, and code 100 goes to the fetch listeners for this unit.
                        adsServiceFetcher.decreaseInProgressCount(adUnitString);
                        for (ISStreamAdFetchListener taboolaAdFetchListener : taboolaStreamListeners) {
                            if (taboolaAdFetchListener != null && taboolaAdFetchListener.getAdUnitString() != null) {
                                taboolaAdFetchListener.onStreamAdError(adsServiceErrorType, msg);
                                Log.d(SMAdFetcher.class.getSimpleName(), "onAdErrorType" + adsServiceErrorType + "message: " + msg);
                            }
                        }
                        notifyAdError(ErrorCodes.NO_ADS_ERROR_CODE, adUnitString);
                    }

                    /**
                     * Callback method called when an ad for a specific position is loaded.
                     *
                     * @param currentPosition The current position of the ad.
                     * @param ad The loaded ad object.
                     */
                    @Override
                    public void onAdLoadedForPosition(int currentPosition, @NonNull Ad ad) {
                        // A listener is notified only if an ad is actually stored at that position
                        // and the listener's unit equals this loader's unit.
                        SMAd smAd = adsServiceFetcher.getTaboolaStreamAdFromPosition(adUnitString, currentPosition);
                        for (ISStreamAdFetchListener taboolaAdFetchListener : taboolaStreamListeners) {
                            if (taboolaAdFetchListener != null && taboolaAdFetchListener.getAdUnitString() != null &&
                                    taboolaAdFetchListener.getAdUnitString().equals(adUnitString) && smAd != null) {
                                taboolaAdFetchListener.onStreamAdEnqueued(currentPosition);
                                Log.d("SMAdFetcher",
                                        "onTaboola Stream Adready done for taboola listener - " + taboolaAdFetchListener + " for adUnitString - " + adUnitString);
                            }
                        }
                    }

                    /**
                     * Callback method called when the initial ad is fetched.
                     *
                     * @param adUnitString The ad unit string.
                     * @param taboolaSessionId The Taboola session ID.
                     */
                    @Override
                    public void onInitialAdFetched(@NonNull String adUnitString, String taboolaSessionId) {
                        // The adUnitString parameter hides the captured one, so listeners get the
                        // unit the loader reports.
                        for (ISStreamAdFetchListener taboolaAdFetchListener : taboolaStreamListeners) {
                            if (taboolaAdFetchListener != null && taboolaAdFetchListener.getAdUnitString() != null) {
                                taboolaAdFetchListener.onInitialAdFetched(adUnitString);
                                Log.d(SMAdFetcher.class.getSimpleName(), "Initial ad fetched for " + adUnitString);
                            }
                        }
                        // The stored session id is handed to later loaders through
                        // getTaboolaSessionId. An empty id leaves the previous one in place.
                        if (!TextUtils.isEmpty(taboolaSessionId)) {
                            // Keep the session id so that later ad loaders can use it
                            adsServiceFetcher.setTaboolaSessionId(taboolaSessionId);
                        }
                    }

                    /**
                     * Callback method called when an ad is clicked.
                     *
                     * @param adUnitString The ad unit string.
                     * @param itemId The ID of the clicked item.
                     * @param clickUrl The URL of the clicked item.
                     * @param thumbnailUrl The URL of the thumbnail image.
                     * @param isSponsored Whether the clicked item is sponsored.
                     * @param extraDataString Additional data as a string.
                     */
                    @Override
                    public void onAdClick(String adUnitString, String itemId, String clickUrl, String thumbnailUrl, boolean isSponsored,
                                          String extraDataString) {
                        // Clicks are ignored when Taboola support is off. A stream unit goes only
                        // to the first listener registered for that unit. Any other Taboola unit
                        // is routed by the first space-separated token of itemId: "feed 123" looks
                        // up "feed". Exceptions such as a null itemId are logged and not rethrown.
                        if (!SMAdManager.getInstance().isTaboolaSupportEnabled()) return;
                        try {
                            if (SMAdManager.getInstance().isTaboolaStreamUnitType(adUnitString)) {
                                for (ISStreamAdFetchListener taboolaAdFetchListener : taboolaStreamListeners) {
                                    if (taboolaAdFetchListener != null && taboolaAdFetchListener.getAdUnitString() != null &&
                                            taboolaAdFetchListener.getAdUnitString().equals(adUnitString)) {
                                        taboolaAdFetchListener.onAdClick(adUnitString, itemId, clickUrl, thumbnailUrl, isSponsored,
                                                extraDataString);
                                        Log.d("SMAdFetcher",
                                                "onTaboola Stream Adready done for taboola listener - " + taboolaAdFetchListener + " for adUnitString - " + itemId);
                                        return;
                                    }
                                }
                            } else {
                                if (SMAdManager.getInstance().isTaboolaUnitType(adUnitString)) {
                                    AtomicReference<ISMAdClickListener> clickListener =
                                            taboolaClickListeners.get(itemId.split(" ")[0]);
                                    if (clickListener != null && clickListener.get() != null) {
                                        clickListener.get().onAdClick(adUnitString, itemId, clickUrl, thumbnailUrl, isSponsored,
                                                extraDataString);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("SMAdFetcher", "Error in doClickCallback for Taboola Stream Ad", e);
                        }
                    }
                }, adsServiceFetcher);
    }

    public void fetchGamAd(String adUnitString, final SMAdFetcherOptions smAdFetcherOptions) {
        // When the GAM SDK is not yet initialized, GamInitCallback carries the unit and options so
        // the load can follow initialization. Otherwise the loader is built and started at once.
        if (!AdRequestUtils.getGamInitialized()) {
            AdRequestUtils.initGamAdRequestUtils(new GamInitCallback(this, adUnitString, smAdFetcherOptions),
                    smAdFetcherOptions);
        } else {
            GAMAdsLoader gamAdsLoader = createGamAdsLoader(adUnitString, smAdFetcherOptions);

            adsServiceFetcher.fetchAd(adUnitString, gamAdsLoader);
        }
    }

    public void fetchGamAdWithNewSingleThread(String adUnitString, final SMAdFetcherOptions smAdFetcherOptions) {
        // Each call creates its own executor. shutdown after execute lets the one task finish and
        // the thread end without any further submissions.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> fetchGamAd(adUnitString, smAdFetcherOptions));
        executorService.shutdown();
    }

    /**
     * Builds a GAM loader from the unit config, the SMAdManager settings and the request options.
     * It layers in custom targeting and sets the listener that queues each loaded ad and maps
     * errors to codes.
     */
    public final GAMAdsLoader createGamAdsLoader(String adUnitString, final SMAdFetcherOptions smAdFetcherOptions) {
        boolean isBannerSupported = gamUtils.isBannerSupported(adUnitString);
        boolean isNativeSupported = gamUtils.isNativeSupported(adUnitString);
        boolean isEdgeToEdgeSupported = gamUtils.isEdgeToEdgeSupported(adUnitString);
        String humanScriptUrl = SMAdManager.getInstance().getHumanScriptUrl();
        boolean isPrebidEnabled = SMAdManager.getInstance().isPrebidEnabled();
        int prebidTimeoutInMillis = SMAdManager.getInstance().getPrebidTimeout();
        int prebidAutoRefreshInMillis = SMAdManager.getInstance().getAutorefreshInterval();
        boolean enablePbdDirectLogging = SMAdManager.getInstance().getEnablePBDDirectLogging();
        boolean enableGamAdLoader = SMAdManager.getInstance().getEnableGAMAdLoader() ||
                (smAdFetcherOptions != null && smAdFetcherOptions.getEnableGAMAdLoader());

        GAMAdsLoader.Builder builder = new GAMAdsLoader.Builder(analytics, gamUtils, prebidUtils);
        builder.context(context);
        SMAdUnitConfig adUnitConfig = SMAdManager.getInstance().getAdUnitConfig(adUnitString);
        String adNetworkAdPath = adUnitConfig!= null ? adUnitConfig.getAdNetworkAdPath() : null;
        // With a network path, the request goes to that path while the unit string names the
        // queue. Without one, the unit string serves as the path and no queue name is set.
        if (adNetworkAdPath != null && !adNetworkAdPath.isEmpty()) {
            builder.adUnitString(adNetworkAdPath);
            builder.adUnitQueueName(adUnitString);
        } else {
            builder.adUnitString(adUnitString);
        }
        // if humanScriptUrl is present then only add it to builder
        if (humanScriptUrl != null && !humanScriptUrl.isEmpty()) {
            builder.humanScriptUrl(humanScriptUrl);
        }

        builder.isBannerEnabled(isBannerSupported);
        builder.isNativeEnabled(isNativeSupported);
        builder.isEdgeToEdgeEnabled(isEdgeToEdgeSupported);
        builder.enableHeaderBidding(isPrebidEnabled);
        builder.setPrebidTimeout(prebidTimeoutInMillis);
        builder.setPrebidAutoRefreshInterval(prebidAutoRefreshInMillis);
        builder.setEnablePBDDirectLogging(enablePbdDirectLogging);
        builder.getEnableGAMAdPlaceholder(smAdFetcherOptions != null ?
                smAdFetcherOptions.getEnableGAMAdPlaceholder() : false);
        builder.setEnableAdLoader(enableGamAdLoader);
        builder.setPlaceholderCallback(smAdFetcherOptions != null ?
                smAdFetcherOptions.getGamPlaceholderCallback() : null);
        builder.setAdImpressionCallback(smAdFetcherOptions != null ?
                smAdFetcherOptions.getAdInstrumentationCallback() : null);
        builder.setGAMAdLoadListener(smAdFetcherOptions != null ?
                smAdFetcherOptions.getGamAdLoadListener() : null);
        builder.setAdRefreshInstrumentation(smAdFetcherOptions != null ?
                smAdFetcherOptions.getAdRefreshInstrumentation() : null);
        AdLatencyMetric adLatencyMetric =
                (smAdFetcherOptions != null) ? smAdFetcherOptions.getAdLatencyMetric() : null;
        // The metric, whether supplied or newly created, reaches the builder only when latency
        // tracking is enabled.
        if (SMAdManager.getInstance().getEnableAdLatencyMetric()) {
            if (adLatencyMetric == null) {
                adLatencyMetric = new AdLatencyMetric(
                        androidx.compose.animation.c.currentTimeMillis(Global.Companion),
                        androidx.compose.animation.c.currentTimeMillis(Global.Companion),
                        0,
                        0,
                        0,
                        0,
                        0,
                        true,
                        false
                );
            }
            builder.setAdLatencyMetric(adLatencyMetric);
        }
        // Copied into a new local because adLatencyMetric is reassigned, and the anonymous
        // listener below can capture only effectively final locals.
        AdLatencyMetric latencyMetric = adLatencyMetric;
        // Enable ad sizes
        if (adUnitConfig != null) {
            for (Pair<Integer, Integer> sizePair : adUnitConfig.getGamAdSizeList()) {
                builder.enableAdSize(
                        new AdSize(sizePair.first, sizePair.second)
                );
            }
        }
        ArticleAdMeta articleAnalyticsMetadata = smAdFetcherOptions != null ?
                smAdFetcherOptions.getArticleAdMeta() : null;

        // Without article meta, targeting comes from the app-level instrumentation. The bucket
        // value is wrapped as a one-element list, and every other key is passed as a single
        // string.
        if (articleAnalyticsMetadata == null) {
            try {
                for (Map.Entry<String, String> entry :
                    gamUtils.getGamAdInstrumentationCustomTargeting(adUnitString, context).entrySet()) {
                    if (entry.getKey().equals(CustomTargetingKeys.BUCKET.getTargetingKey())) {
                        List<String> stringList = Arrays.asList(entry.getValue());
                        ArrayList<String> bucketList = new ArrayList<>(stringList);
                        builder.addCustomTargeting(entry.getKey(), bucketList);
                    } else {
                        builder.addCustomTargeting(entry.getKey(), (String) entry.getValue());
                    }
                }
            } catch (ConcurrentModificationException exception) {
                Log.e("SMAdFetcher", "Error while passing App Ad Meta to Gam with ConcurrentModificationException: " +exception);
                HashMap<String, String> traceMap = new HashMap<>();
                traceMap.put("adUnitString", adUnitString);
                traceMap.put("traceMsg", exception.toString());
                analytics.logTelemetryEvent(Analytics.EventNames.GAM_AD_META_EXCEPTION, traceMap);
            } catch (Exception exception) {
                Log.e("SMAdFetcher", "Error while passing App Ad Meta to Gam with an exception: " + exception);
                HashMap<String, String> traceMap = new HashMap<>();
                traceMap.put("adUnitString", adUnitString);
                traceMap.put("traceMsg", exception.toString());
                analytics.logTelemetryEvent(Analytics.EventNames.GAM_AD_META_EXCEPTION, traceMap);
            }
            // send page URL
            if (SMAdManager.getInstance().getAppPageUrl() != null) {
                builder.pageUrl(SMAdManager.getInstance().getAppPageUrl());
            }
        } else {
            // With article meta, targeting comes from the page-context params stored for it by
            // setArticleAdMeta. Editorial tags and bucket become one-element lists, and the page
            // URL entry wins unless it is empty, in which case the app page URL is used.
            try {
                for (Map.Entry<String, String> entry :
                        gamUtils.getGamAdInstrumentationWithPageContext(adUnitString, context,
                                articleAdMetaMap.get(articleAnalyticsMetadata)).entrySet()) {
                    if (entry.getKey().equals(CustomTargetingKeys.EDITORIAL_TAGS.getTargetingKey()) ||
                        entry.getKey().equals(CustomTargetingKeys.BUCKET.getTargetingKey())) {
                        List<String> stringList = Arrays.asList(entry.getValue());
                        ArrayList<String> bucketList = new ArrayList<>(stringList);
                        builder.addCustomTargeting(entry.getKey(), bucketList);
                    } else if (entry.getKey().equals(CustomTargetingKeys.PAGE_URL.getTargetingKey())) {
                        if (entry.getValue() != null && !entry.getValue().toString().isEmpty()) {
                            builder.pageUrl(entry.getValue().toString());
                        } else if (SMAdManager.getInstance().getAppPageUrl() != null) {
                            builder.pageUrl(SMAdManager.getInstance().getAppPageUrl());
                        }
                    } else {
                            builder.addCustomTargeting(entry.getKey(), (String) entry.getValue());
                    }
                }
            } catch (Exception e) {
                Log.e("SMAdFetcher", "Error while passing Article Ad Meta to Gam server with an exception: " + e);
            }
        }

        // Unit-level targeting lists are added after the instrumentation keys.
        Map<String , List<String>> customTargeting = gamUtils.getCustomTargeting(adUnitString);

        for (String key : customTargeting.keySet()) {
            builder.addCustomTargeting(key, (ArrayList<String>) customTargeting.get(key));
        }

        // Config instrumentation goes in first and the request's page-context params second, so on
        // a shared key the request value wins.
        Map<String, String> pageInstrumentation = new HashMap<>();
        if (adUnitConfig != null) {
            pageInstrumentation.putAll(adUnitConfig.getAppCustomInstrumentations());
        }

        if (smAdFetcherOptions != null) {
            pageInstrumentation.putAll(smAdFetcherOptions.getPageContextParams());
        }


        if (pageInstrumentation != null && !pageInstrumentation.isEmpty()) {
            for (Map.Entry<String, String> entry : pageInstrumentation.entrySet()) {
                if (entry.getKey().equals("keywords")) {
                    // String.join with one element returns that element unchanged, so "a,b" stays
                    // "a,b".
                    builder.setAppKeywords(String.join(",", entry.getValue()));
                } else if (entry.getKey().equals("appHashtag")) {
                    builder.setAppHashtag(String.join(",", entry.getValue()));
                } else {
                    builder.setCustomTargeting(entry.getKey(), entry.getValue());
                }
            }
        }

        boolean isAdLoaderEnabled = SMAdManager.getInstance().getEnableGAMAdLoader() ||
                (smAdFetcherOptions != null && smAdFetcherOptions.getEnableGAMAdLoader());
        // Tells the ad server whether this request came through the ad-loader path, as the text
        // "true" or "false".
        builder.addCustomTargeting("prefetch", String.valueOf(isAdLoaderEnabled));

        builder.adEventListener(new GAMAdsLoader.GAMAdsEventListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // An ad with a view becomes a display ad and gets the latency metric. Otherwise an
                // ad with a native ad becomes a native ad.
                SMAd smAd = null;
                GAMAd gamAd = (GAMAd) ad;
                if (gamAd.getGamAdView() != null) {
                    smAd = new SMGAMDisplayAd(adUnitString, gamAd);
                    if (latencyMetric!= null) {
                        smAd.setAdLatencyMetric(latencyMetric);
                    }
                } else if (gamAd.getNativeAd()!= null) {
                    smAd = new SMGAMNativeAd(adUnitString, gamAd);
                }
                // A missing queue is created and stored back, so the first load for a unit still
                // has a queue to land in.
                Queue<SMAd> queue = adsServiceFetcher.getAdQueue(adUnitString);
                if (queue == null) {
                    queue = new LinkedList<>();
                }
                queue.add(smAd);
                adsServiceFetcher.setAdQueue(adUnitString, queue);
                // Listeners are notified before the in-progress count drops. Code that refills
                // from inside onAdEnqueued therefore still counts this load as in progress and
                // will not over-request.
                notifyAdEnqueued(SMAdFetcher.this, adUnitString, adsServiceFetcher.getAdQueueMap());
                adsServiceFetcher.decreaseInProgressCount(adUnitString);
            }

            @Override
            public void onAdError(@NonNull AdsServiceAdapter.AdsServiceErrorType adError, @NonNull String msg) {
                Log.d("SMAdFetcher", "Failed to load GAM ad with adUnitString: " + adUnitString + ", Error: " + msg);
                // Decremented on every error so a failed load stops counting toward the threshold.
                adsServiceFetcher.decreaseInProgressCount(adUnitString);
                int errorCode;
                // Config, resize and invalid-request errors report 2. Fail-to-load and network
                // errors report 1. Any other GAM type reports 0.
                switch ((GAMAdsServiceError.GAMErrorType) adError) {
                    case GAM_CONFIG_ERROR:
                    case GAM_AD_RESIZE_ERROR:
                    case GAM_AD_REQUEST_INVALID_ERROR:
                        errorCode = AdErrorCode.AD_SETUP_ERROR.getErrorCode();
                        notifyAdError(errorCode, adUnitString);
                        break;
                    case GAM_AD_FAIL_TO_LOAD_ERROR:
                    case GAM_NETWORK_ERROR:
                        errorCode = AdErrorCode.AD_LOADING_ERROR.getErrorCode();
                        notifyAdError(errorCode, adUnitString);
                        break;
                    default:
                        errorCode = AdErrorCode.AD_UNKNOWN_ERROR.getErrorCode();
                        notifyAdError(errorCode, adUnitString);
                        break;
                }
            }
        });
        // Stamped after the builder is fully configured, and only for metrics that are not
        // prefetches.
        if (latencyMetric != null && !latencyMetric.is_pre_fetch()) {
            latencyMetric.setAd_call(Global.Companion.getShared().getTimeProvider().currentTimeMillis());
        }
        return builder.build();
    }


    /**
     * Uses the same unit matching as notifyAdEnqueued but without the non-empty queue check, and
     * always reports adId "NA".
     */
    public final void notifyAdError(int errorId, String adUnitString) {
        for (ISMAdFetchListener adFetchListener : adQueueListeners) {
            if (adFetchListener != null && adFetchListener.getAdUnitString() != null &&
                    (adFetchListener.getAdUnitString().equals(adUnitString) ||
                            adUnitString.equals(adFetchListener.getAdUnitString() + ON_DEMAND_SUFFIX))) {
                adFetchListener.onAdError(errorId, adId);
                Log.d("SMAdFetcher",
                        "onAdError done on listener - " + adFetchListener + " for adUnitString - " + adUnitString + " for adId:" + adId);
            }
        }
    }

    /**
     * Method to clear data on SMAdFetcher.
     */
    public void clearFetcherData() {
        // Clears the queues, fetch listeners and queue sizes only. Fetch status, position cache,
        // stream and click listeners and article meta are kept. Until init runs again,
        // fetchAdsIfNeeded returns early for every unit.
        adQueues.clear();
        pendingAdQueues.clear();
        nativeAdQueues.clear();
        adQueueListeners.clear();
        queueSizes.clear();
    }

    public void addAdQueueListener(ISMAdFetchListener adQueueListener, String currentAdUnitString) {
        addAdQueueListener(adQueueListener, currentAdUnitString, null, null);
    }

    public void addAdQueueListenerWithFetcherOptions(ISMAdFetchListener adQueueListener, String currentAdUnitString,
                                                     SMAdFetcherOptions smAdFetcherOptions) {
        addAdQueueListenerWithFetcherOptions(adQueueListener, currentAdUnitString,null, null, smAdFetcherOptions);
    }

    public void addAdQueueListener(ISMAdFetchListener adQueueListener, String currentAdUnitString,
                                   @Nullable final Map<String, String> extraParams,
                                   @Nullable final Map<String, String> topicsList) {
        addAdQueueListenerWithFetcherOptions(adQueueListener,currentAdUnitString,extraParams,topicsList,null);

    }

    /**
     * The listener is added before anything else, so a load started by this same call can notify
     * it. On-demand requests only check availability. Other requests take an ad out of its queue
     * and start a refill, and the listener hears onAdEnqueued when an ad was taken, but the ad
     * itself is not returned.
     */
    public void addAdQueueListenerWithFetcherOptions(ISMAdFetchListener adQueueListener, String currentAdUnitString,
                                                     @Nullable final Map<String, String> extraParams,
                                                     @Nullable final Map<String, String> topicsList,
                                                     @Nullable final SMAdFetcherOptions smAdFetcherOptions) {
        adQueueListeners.add(adQueueListener);
        if (smAdFetcherOptions != null && smAdFetcherOptions.getOnDemandFetch()){
            if(isNextAdAvailable(currentAdUnitString, smAdFetcherOptions)) {
                adQueueListener.onAdEnqueued();
            }
        } else {
           SMAd smAd = getAdAndFetchIfNeededWithFetcherOptions(currentAdUnitString, extraParams, topicsList, smAdFetcherOptions);
           if (smAd != null) {
               adQueueListener.onAdEnqueued();
           }
        }
    }


    public int getAdCurrentQueueSize(String currentAdUnitString) {

        // Delegates to adsServiceFetcher, so adQueues is not counted.
        return adsServiceFetcher.getAdCurrentQueueSize(currentAdUnitString);
    }

    /**
     * Adding the listener first lets it receive later loads. An ad already stored at the position
     * is signalled at once, so a late-bound item does not wait for the next load.
     */
    public void addTaboolaAdQueueListener(ISStreamAdFetchListener taboolaAdQueueListener, String currentAdUnitString, int currentItemPosition) {
        taboolaStreamListeners.add(taboolaAdQueueListener);
        SMAd smAd = adsServiceFetcher.getTaboolaStreamAdFromPosition(currentAdUnitString, currentItemPosition);
        if (smAd != null) {
            taboolaAdQueueListener.onStreamAdEnqueued(currentItemPosition);
        }
    }

    public void addTaboolaAdClickListener(ISMAdClickListener taboolaAdClickListener, String adUnitString) {
        // Any earlier listener for the same unit is replaced. A null unit is ignored.
        if (adUnitString != null) {
            AtomicReference<ISMAdClickListener> clickListenerRef =
                    new AtomicReference<>(taboolaAdClickListener);
            taboolaClickListeners.put(adUnitString, clickListenerRef);
        }
    }

    public void removeAdQueueListener(ISMAdFetchListener adQueueListener) {
        adQueueListeners.remove(adQueueListener);
    }

    public void removeTaboolaAdClickListener(String adUnitString) {
        if (adUnitString != null) {
            taboolaClickListeners.remove(adUnitString);
        }
    }

    /**
     * Passes a queue size of 1 and skips every threshold check, so each call requests a load. The
     * request only happens for GAM or Taboola units with support enabled.
     */
    public void fetchOnDemandAds(String currentAdUnitString, SMAdFetcherOptions smAdFetcherOptions) {
        fetchAdsFromProviderWithFetcherOptions(currentAdUnitString, 1, null, null, smAdFetcherOptions);
    }

    @Nullable
    public SMAd getAdIfAvailable(String currentAdUnitString) {
        return getAdIfAvailable(currentAdUnitString, null);
    }

    @Nullable
    public SMAd getAdIfAvailable(String currentAdUnitString, final SMAdFetcherOptions smAdFetcherOptions) {
        SMAd smAd = null;
        if (!TextUtils.isEmpty(currentAdUnitString)) {
            if (SMAdManager.getInstance().isTaboolaUnitType(currentAdUnitString)) {
                ArticleAdMeta articleAdMeta = smAdFetcherOptions != null ?
                        smAdFetcherOptions.getArticleAdMeta() : null;
                if (articleAdMeta != null) {
                    smAd = adsServiceFetcher.getTaboolaArticleAd(MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(context, smAdFetcherOptions), articleAdMeta, currentAdUnitString);
                } else {
                    smAd = adsServiceFetcher.getTaboolaSingleAdFromQueue(currentAdUnitString, MiscUtilsKt.INSTANCE.isDarkModeThemeEnabled(context, smAdFetcherOptions));
                }
            } else if (SMAdManager.getInstance().isNativeAdUnit(currentAdUnitString)) {
                Queue<SMAd> smAdQueue = adQueues.get(currentAdUnitString);
                if (smAdQueue != null && smAdQueue.size() > 0) {
                    smAd = smAdQueue.poll();
                }
            } else if (SMAdManager.getInstance().isGAMUnitType(currentAdUnitString)) {
                Queue<SMAd> smGamAdQueue = this.adsServiceFetcher.getAdQueue(currentAdUnitString);
                if (smGamAdQueue != null && smGamAdQueue.size() > 0) {
                    smAd = smGamAdQueue.poll();
                }
            }
        }
        return smAd;
    }

    @Nullable
    public SMAd getAdAndFetchIfNeeded(String currentAdUnitString) {

        return getAdAndFetchIfNeeded(currentAdUnitString, null, null);
    }

    @Nullable
    public SMAd getAdAndFetchIfNeededWithFetcherOptions(String currentAdUnitString, final SMAdFetcherOptions smAdFetcherOptions) {

        // When page-context params were stored for this article, its page URL attribute map
        // becomes the extra params. Otherwise the extra params are null.
        ArticleAdMeta articleAnalyticsMetadata = smAdFetcherOptions != null ?
                smAdFetcherOptions.getArticleAdMeta() : null;

        if (articleAnalyticsMetadata != null && articleAdMetaMap.containsKey(articleAnalyticsMetadata)){
            return getAdAndFetchIfNeededWithFetcherOptions(currentAdUnitString,
                    articleAdMetaMap.get(articleAnalyticsMetadata).getPageContextAttributeMap(CustomTargetingKeys.PAGE_URL), smAdFetcherOptions);
        }
        return getAdAndFetchIfNeededWithFetcherOptions(currentAdUnitString, null,
                smAdFetcherOptions);
    }


    @Nullable
    public SMAd getAdAndFetchIfNeeded(String currentAdUnitString, @Nullable final Map<String, String> extraParams) {
        return getAdAndFetchIfNeeded(currentAdUnitString, null, extraParams);

    }

    @Nullable
    public SMAd getAdAndFetchIfNeeded(String currentAdUnitString, @Nullable final Map<String, String> extraParams,
                                      @Nullable final Map<String, String> topicsList) {
        return getAdAndFetchIfNeededWithFetcherOptions(currentAdUnitString, extraParams, topicsList, null);

    }

    @Nullable
    public SMAd getAdAndFetchIfNeededWithFetcherOptions(String currentAdUnitString,
                                                        @Nullable final Map<String, String> extraParams,
                                                        final SMAdFetcherOptions smAdFetcherOptions) {
        return getAdAndFetchIfNeededWithFetcherOptions(currentAdUnitString, null, extraParams, smAdFetcherOptions);
    }


    @Nullable
    public SMAd getAdAndFetchIfNeededWithFetcherOptions(String currentAdUnitString,
                                                        @Nullable final Map<String, String> extraParams,
                                                        @Nullable final Map<String, String> topicsList,
                                                        final SMAdFetcherOptions smAdFetcherOptions) {

        // The ad is taken before the refill check, so the check sees the queue after removal. For
        // example, with a GAM size of 3 and 3 queued, taking one leaves 2 and a load starts.
        SMAd smAd = getAdIfAvailable(currentAdUnitString, smAdFetcherOptions);

        fetchAdsIfNeeded(currentAdUnitString, extraParams, topicsList, smAdFetcherOptions);

        return smAd;

    }

    /**
     * Runs only the refill check and takes no ad.
     */
    public void refillAdIfBelowLimit(final String currentAdUnitString, final SMAdFetcherOptions smAdFetcherOptions) {
        fetchAdsIfNeeded(currentAdUnitString, null, null, smAdFetcherOptions);
    }


    /**
     * Sets up the page context parameters for the given article ad meta.
     */
    public void setArticleAdMeta(final ArticleAdMeta articleAdMeta) {
        // A null meta is ignored. putIfAbsent keeps the params object already stored for an equal
        // key, but initPageContextUtils runs on each call with the given meta.
        if (articleAdMeta == null) {
            return;
        }
        final PageContextCustomsParams pageContextCustomsParams = new PageContextCustomsParams();

        articleAdMetaMap.putIfAbsent(articleAdMeta, pageContextCustomsParams);
        articleAdMetaMap.get(articleAdMeta).initPageContextUtils(articleAdMeta);
    }

    /**
     * Returns the live concurrent map, not a copy, so callers see and make changes in place.
     */
    public ConcurrentHashMap<ArticleAdMeta, PageContextCustomsParams> getArticleAdMetaMap() {
        return articleAdMetaMap;
    }
}
