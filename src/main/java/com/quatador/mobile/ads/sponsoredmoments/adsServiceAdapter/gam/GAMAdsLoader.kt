/*
 * Builds and sends one ad request per loadAd call, for a banner or edge-to-edge view (through an
 * AdLoader or a directly created AdManagerAdView) or for a native ad, and can run a Prebid
 * header-bidding auction first. loadAd assembles the request from builder settings, privacy flags
 * and per-unit remote config. The nested listener classes then route the SDK results into
 * doAdLoadedCallback or doAdErrorCallback, which notify the load listener, the placeholder
 * callback or the event listener and log telemetry. gamAd, the request start time and the debug
 * map live on the loader and are shared between loadAd and those callbacks, so loadAd must set
 * filteredAdSizeList before any callback asks whether Prebid is active.
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import com.google.android.gms.ads.nativead.NativeAd
import com.liveramp.ats.LRAtsMediationAdapter
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceAdapter
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.GAMAd
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.prebid.Targeting
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.status.GAMAdsServiceError
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils.GAMUtils
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils.PrebidUtils
import com.quatador.mobile.ads.sponsoredmoments.analytics.AdLatencyMetric
import com.quatador.mobile.ads.sponsoredmoments.analytics.AdRefreshInstrumentation
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics
import com.quatador.mobile.ads.sponsoredmoments.fetcher.GAMAdLoadListener
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.Ad
import com.quatador.mobile.ads.sponsoredmoments.models.gam.SMGAMDisplayAd
import com.quatador.mobile.ads.sponsoredmoments.models.gam.SMGAMNativeAd
import com.quatador.mobile.ads.sponsoredmoments.ui.AdInstrumentationCallback
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtilsKt
import com.quatador.mobile.ads.yahooaxidmanager.YahooAxidManager
import kotlin.math.ceil
import kotlin.random.Random
import org.json.JSONException
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.BannerParameters
import org.prebid.mobile.ExternalUserId
import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.Signals
import org.prebid.mobile.TargetingParams
import org.prebid.mobile.addendum.AdViewUtils
import org.prebid.mobile.addendum.PbFindSizeError
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * All configuration is copied from the Builder once, at construction. Later changes to the
 * builder's scalar settings do not reach an existing loader, but its list and map fields are
 * shared by reference.
 */
open class GAMAdsLoader(builder: Builder) : AdsServiceAdapter {
    internal val analytics = builder.analytics
    private val gamUtils = builder.gamUtils
    private val prebidUtils = builder.prebidUtils
    private val context = builder.context
    internal val adUnitString = builder.adUnitString
    private val bannerEnabled = builder.isBannerEnabled
    private val nativeEnabled = builder.isNativeEnabled
    private val edgeToEdgeEnabled = builder.isEdgeToEdgeEnabled
    private val adSizeList = builder.adSizeList
    /**
     * Assigned at the start of loadAd and read by isPrebidActive, doPrebid and the telemetry
     * helpers. Reading it before the first loadAd throws, except in getFilteredAdSizeListString,
     * which checks isInitialized first.
     */
    internal lateinit var filteredAdSizeList: Array<AdSize>
    private val gamEventListener = builder.gamEventListener
    private val customTargeting = builder.customTargeting
    private var gamAd: GAMAd? = null
    /**
     * Stays -1 until a request is actually sent. It is set just before the banner request (after
     * Prebid, if Prebid runs); the native path never sets it. doAdLoadedCallback skips its
     * response-status event while the value is -1.
     */
    internal var adRequestStartTime: Long = -1
    internal var prebidFetchStartTime: Long = -1
    /**
     * This bundle is reused across loadAd calls and attached to each request for the LiveRamp
     * mediation adapter. A value put into it by an earlier call remains unless it is overwritten.
     */
    private val networkExtras: Bundle = Bundle()
    internal val adUnitQueueName = builder.adUnitQueueName
    private val pageUrl: String = builder.pageUrl
    /**
     * This is a var because loadAd ANDs it with the remote enablePrebid flag. Once remote config
     * turns it off, it stays off for every later loadAd on this instance.
     */
    private var headerBiddingEnabled: Boolean = builder.isHeaderBiddingEnabled
    private var prebidRemoteConfigEnabled: Boolean = false
    /**
     * Used as the Prebid config id in doPrebid. loadAd recomputes it from adUnitString on each
     * call, and the remote configId may then replace it.
     */
    private var adUnitCode: String = adUnitString.split(*charArrayOf()).last()
    private var prebidTimeout: Int = builder.prebidTimeout
    private val prebidCreativeLoadTimeout: Int = builder.prebidCreativeLoadTimeout
    private var prebidAutoRefreshInterval: Int = builder.prebidAutoRefreshInterval
    private val enablePBDDirectLogging: Boolean = builder.enablePBDDirectLogging
    private val enableGAMAdPlaceholder: Boolean = builder.enableGAMAdPlaceholder
    private val enableAdLoader: Boolean = builder.enableAdLoader
    private val appKeywords = builder.appKeywords
    private val appHashTag = builder.appHashTag
    private val placeholderCallback: GamAdPlaceholderListener? = builder.placeholderCallback
    private val adInstrumentationCallback: AdInstrumentationCallback? = builder.adInstrumentationCallback
    val auctionId: String = UUID.randomUUID().toString() // use same auction id for all the demand partners
    private val gamAdLoadListener: GAMAdLoadListener? = builder.gamAdLoadListener
    private val debugInfo = HashMap<String, String>()

    private val adLatency: AdLatencyMetric? = builder.adLatency
    private val adRefreshInstrumentation: AdRefreshInstrumentation? = builder.adRefreshInstrumentation

    // Cache values from getters
    private val liveRampIds = Global.shared.axidProxy.liveRampIds
    private val liveRampPairIds = Global.shared.axidProxy.liveRampPairIds
    private val liveRampATSIds = Global.shared.axidProxy.liveRampATSIds
    private val connectIdData = Global.shared.axidProxy.connectIdData

    /**
     * Filled by addUserIdTargeting and handed whole to TargetingParams.setExternalUserIds. Entries
     * are appended to this instance list on each call.
     */
    private val externalUserIds: ArrayList<ExternalUserId> = ArrayList()

    /**
     * aspectRatios maps a returned size label to the width-to-height factor that
     * doAdLoadedCallback uses to compute the new banner height.
     */
    companion object {
        val TAG: String = ""

        /**
         * Aspect ratios used to resize the banner for special returned ad sizes
         */
        private val aspectRatios: HashMap<String, Double> = hashMapOf(
            "" to 16.0 / 9.0,
            "" to 9.0 / 8.0,
            "" to 9.0 / 16.0,
            "" to 21.0 / 72.0,
            "" to 88.0 / 382.0,
        )
    }

    /**
     * Does nothing unless the debug overlay is enabled. It copies only the string-valued
     * custom-targeting entries, because Bundle.getString yields null for other types and the let
     * drops them. It then records the placement and the targeting map for doAdLoadedCallback to
     * attach to the ad.
     */
    fun recordDebugInfo(request: AdManagerAdRequest) {
        if (SMAdManager.getInstance().enableDebugInfoOverlay) {
            val customTargeting = hashMapOf<String, String>()
            for (key in request.customTargeting.keySet()) {
                request.customTargeting.getString(key)?.let {
                    customTargeting[key] = it
                }
            }
            debugInfo["placement"] = adUnitString
            debugInfo["custom_targeting"] = customTargeting.toString()
        }
    }

    /**
     * This wrapper ignores adUnitString and listener and just starts the AdLoader. It is open, so
     * a subclass can replace the network call made after the Prebid callback.
     */
    internal open fun adLoaderLoadAd(adUnitString: String, adLoader: AdLoader, request: AdManagerAdRequest, listener: (AdManagerAdView) -> Unit) {
        adLoader.loadAd(request)
    }

    /**
     * This open wrapper starts the direct AdManagerAdView request. The Prebid path and the
     * non-Prebid path of the view branch both go through it.
     */
    internal open fun adViewLoadAd(adView: AdManagerAdView, request: AdManagerAdRequest) {
        adView.loadAd(request)
    }

    /**
     * Reads the Prebid size key from the request's targeting. For either of two matched size
     * values it marks the request responsive, and for the second it also adds the dark
     * color-scheme key when the app is in dark mode. Any other size, or no size, leaves the
     * request unchanged.
     */
    internal fun addCustomNativeAdKV(request: AdManagerAdRequest) {
        val adSize = request.customTargeting.getString("hb_size")
        adSize?.let {
            if (it == "") {
                request.customTargeting.putString("hb_responsive", "1")
            } else if (it == "") {
                request.customTargeting.putString("hb_responsive", "1")
                if (MiscUtilsKt.isDarkModeThemeEnabled(context)) {
                    request.customTargeting.putString("hb_prefers_color_scheme", "dark")
                }
            }
        }
    }

    /**
     * Each size becomes width and height concatenated with no separator, and the list is sorted as
     * strings. For example, 320x50 and 300x250 give "32050" and "300250", which sort to ["300250",
     * "32050"] because '0' < '2' at the second character. Before loadAd the list is empty.
     */
    private fun getFilteredAdSizeListString(): ArrayList<String> {
        val adSizes = ArrayList<String>()
        if (this::filteredAdSizeList.isInitialized) {
            filteredAdSizeList.forEach { adSize ->
                adSizes.add("${adSize.width}${adSize.height}")
            }
        }
        adSizes.sort()
        return adSizes
    }

    /**
     * Returns null without requesting anything unless the user is age compliant and GAM support is
     * enabled. Otherwise it returns the current gamAd. That value is already set only on the
     * direct-view banner path; the AdLoader and native paths fill gamAd later in callbacks, so the
     * caller may get null or a previous ad and should rely on the listeners.
     */
    @Throws(IOException::class, JSONException::class)
    public override fun loadAd(): GAMAd? {

        // Edge-to-edge sizes are added to adSizeList before filtering, so the Prebid-supported
        // subset and the GAM request both include them.
        if (edgeToEdgeEnabled) {
            gamUtils.addPreDefinedAdSizeForE2ETemplate(adUnitString, adUnitQueueName, adSizeList)
        }
        // Must run before anything calls isPrebidActive, including the telemetry block below and
        // the SDK callbacks, because the lateinit field is read there.
        filteredAdSizeList = gamUtils.filterPrebidSupportedAdSizes(adSizeList)

        val ypm = YahooAxidManager
        val privacyHelper = Global.shared.privacyHelper

        // Boolean.compareTo(false) turns each flag into 1 for true and 0 for false. For example,
        // isLimitedAd true logs 1. The event is logged even when the compliance gate below then
        // returns null.
        analytics.logTelemetryEvent(
            Analytics.EventNames.GAM_AD_CALL_REQUEST,
            hashMapOf(
                "adUnitString" to adUnitString,
                "adSize" to getFilteredAdSizeListString(),
                "ageCompliance" to ypm.isAgeCompliant.compareTo(false),
                "isLimited" to ypm.isLimitedAd.compareTo(false),
                "isPrebidActive" to (if (this::filteredAdSizeList.isInitialized) isPrebidActive().compareTo(false) else 0),
                "isPrebidEnabled" to headerBiddingEnabled.compareTo(false),
                "axidAvailable" to (YahooAxidManager.getGamAxid() != null).compareTo(false),
                "liveIntentIdAvailable" to SMAdManager.getInstance().enableLiveIntent.compareTo(false),
                "liveRampIdAvailable" to SMAdManager.getInstance().enableLiveRamp.compareTo(false),
                "connectIdAvailable" to SMAdManager.getInstance().enableConnectId.compareTo(false),
                "sharedIdAvailable" to SMAdManager.getInstance().enableSharedId.compareTo(false),
                "prebidRemoteConfigEnabled" to prebidRemoteConfigEnabled.compareTo(false),
                "prebidInitialized" to prebidUtils.isPrebidInitialized.get().compareTo(false),
                // PrivacyManager
                "usUser" to privacyHelper.getIsUsUser(context),
                "usPrivacy" to (privacyHelper.getUSPrivacyString(context) != "").compareTo(false),
                "nonPersonalizedAd" to privacyHelper.getNonPersonalizedAdSubjectTo(context),
                "gdprApplies" to privacyHelper.getPrivacyConsentRecord(context).isGDPR.compareTo(false),
                "gdprConsent" to (privacyHelper.getGDPRConsent(context) != null).compareTo(false),
                "gdprPurposeConsent" to privacyHelper.getGDPRPurposesConsent(context),
                "" to privacyHelper.getGppString(context),
                "" to privacyHelper.getGppSid(context),
                "consentAligned" to privacyHelper.isConsentAligned(context).compareTo(false),
                "trigger" to adRefreshInstrumentation?.trigger?.value,
                "" to adRefreshInstrumentation?.refreshCount,
            ),
        )

        // No request, callback or telemetry beyond the event above happens outside this gate.
        if (ypm.isAgeCompliant && SMAdManager.getInstance().isGAMSupportEnabled) {
            // For limited ads the cookie-consent preference is written as 0, and otherwise it is
            // removed. Because of this, a value left by an earlier limited-ad call does not carry
            // into a normal request.
            if (ypm.isLimitedAd) {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putInt("gad_has_consent_for_cookies", 0).apply()
                Log.d(TAG, "Limited ad is enabled")
            } else {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().remove("gad_has_consent_for_cookies").apply()
                Log.d(TAG, "Limited ad is disabled")
            }

            // The debug map is reset per request so that recordDebugInfo and doAdLoadedCallback
            // only show this request's values.
            debugInfo.clear()

            // The publisher-provided id is set only when the PPID is neither null nor empty.
            val adRequestBuilder = AdManagerAdRequest.Builder()
            val gamPPID = YahooAxidManager.getGamPPID()
            if (!gamPPID.isNullOrEmpty()) {
                adRequestBuilder.setPublisherProvidedId(gamPPID)
            }

            // The LiveRamp envelope is passed only when secure signals are enabled and at least
            // one LiveRamp id exists.
            if (SMAdManager.getInstance().enableSecureSignals && liveRampIds.ids.isNotEmpty()) {
                networkExtras.putString("_lr_env", liveRampIds.rawEnvelope)
            }

            // Every builder targeting key is sent with its whole value list, so a key added
            // several times through addCustomTargeting carries all of its values.
            for ((key, value) in customTargeting) {
                adRequestBuilder.addCustomTargeting(key, value)
            }

            // The refresh count is sent as targeting, with "0" when there is no refresh
            // instrumentation.
            adRequestBuilder.addCustomTargeting("", adRefreshInstrumentation?.refreshCount?.toString() ?: "0")

            if (pageUrl.isNotEmpty()) adRequestBuilder.setContentUrl(pageUrl)

            // Empty parts are dropped before joining. For example, appKeywords "news", an empty
            // hashtag and hashtag targeting ["a", "b"] give the single keyword string "news,a,b".
            adRequestBuilder.addKeyword(
                listOf(appKeywords, appHashTag, customTargeting["hashtag"]?.joinToString(","))
                    .filterNot { it.isNullOrEmpty() }.joinToString(","),
            )
            adRequestBuilder.addNetworkExtrasBundle(LRAtsMediationAdapter::class.java, networkExtras)

            // The request is built once, and it is still mutable through its customTargeting
            // bundle. addUserIdTargeting and the Prebid fetch add keys to it after this point.
            val adRequest = adRequestBuilder.build() as AdManagerAdRequest

            // adUnitCode is recomputed on every call so that a configId applied by an earlier call
            // does not persist when the remote entry is gone.
            adUnitCode = adUnitString.split(*charArrayOf()).last()
            // Remote per-unit config, if present, overrides the Prebid settings. A null field
            // keeps the builder value; for example, requestTimeout null keeps prebidTimeout.
            SMAdManager.getInstance().remoteAdUnitConfigMap[adUnitString]?.apply {
                prebidRemoteConfigEnabled = (enablePrebid ?: false)
                // The remote flag can only turn header bidding off. The builder flag true with
                // remote enablePrebid null gives false, and the builder flag false stays false
                // whatever the remote value is.
                headerBiddingEnabled = headerBiddingEnabled && (enablePrebid == true)
                prebidTimeout = (requestTimeout ?: prebidTimeout)
                prebidAutoRefreshInterval = (autoRefreshTime ?: prebidAutoRefreshInterval)
                adUnitCode = (configId ?: adUnitCode)
            }

            // The banner branch takes precedence, so native is requested only when neither banner
            // nor edge-to-edge is enabled. If no type is enabled, nothing is requested and the
            // current gamAd is returned.
            if (bannerEnabled || edgeToEdgeEnabled) {
                // In AdLoader mode the ad view arrives in adLoaderAdLoadedListener, and
                // GamBannerAdListener.onAdLoaded returns early. In direct-view mode the view is
                // created here, and that listener drives the completion.
                if (enableAdLoader) {
                    // With no configured sizes the AdLoader path sends nothing and reports no
                    // error, whereas the direct-view path below reports a config error.
                    if (adSizeList.isNotEmpty()) {
                        // With Prebid active, the loader first resolves the winning creative's
                        // size on the delivered view, and AdLoaderFindSizeListener then wraps it
                        // and finishes. Without Prebid, the view is wrapped and completed here
                        // immediately.
                        val adLoaderAdLoadedListener: (AdManagerAdView) -> Unit = { adView ->
                            if (isPrebidActive()) {
                                AdViewUtils.findPrebidCreativeSize(
                                    adView,
                                    AdLoaderFindSizeListener(adView, this@GAMAdsLoader),
                                )
                            } else {
                                gamAd = GAMAd(adView)
                                doAdLoadedCallback()
                            }
                        }
                        // The AdLoader is built before Prebid runs, so the same loader and
                        // listener are used by both branches below.
                        val adLoaderBuilder =
                            AdLoader.Builder(this.context, this.adUnitString).apply {
                                forAdManagerAdView(
                                    OnAdManagerAdViewLoadedListener(adLoaderAdLoadedListener),
                                    *adSizeList.toTypedArray(),
                                )
                                withAdListener(
                                    GamBannerAdListener(
                                        null,
                                        this@GAMAdsLoader,
                                    ),
                                )
                            }
                        val adLoader = adLoaderBuilder.build()

                        // Prebid runs only if at least one filtered size exists, header bidding
                        // survived the remote config, and the Prebid SDK reports it is
                        // initialized.
                        if (isPrebidActive()) {
                            addUserIdTargeting(adRequest)

                            // The GAM request is sent only inside the Prebid completion callback,
                            // after the bids have been added to adRequest. The start time is
                            // therefore measured from after the auction.
                            doPrebid(adRequest) {
                                adRequestStartTime = Global.shared.timeProvider.currentTimeMillis()
                                recordDebugInfo(adRequest)
                                adLoaderLoadAd(
                                    this@GAMAdsLoader.adUnitString,
                                    adLoader,
                                    adRequest,
                                    adLoaderAdLoadedListener,
                                )
                            }
                        } else {
                            // The non-Prebid path calls adLoader.loadAd directly instead of going
                            // through adLoaderLoadAd.
                            adRequestStartTime = Global.shared.timeProvider.currentTimeMillis()
                            recordDebugInfo(adRequest)
                            adLoader.loadAd(adRequest)
                        }
                        Log.d(TAG, "loadAdViewWithAdLoader ad requested")
                    }
                } else {
                    // The view gets every configured size. GamBannerAdListener keeps a reference
                    // to it so that it can resolve the Prebid size after load.
                    val adView: AdManagerAdView? = if (adSizeList.isNotEmpty()) {
                        AdManagerAdView(context).apply {
                            setAdUnitId(adUnitString)
                            setAdSizes(*adSizeList.toTypedArray())
                            adListener = GamBannerAdListener(this, this@GAMAdsLoader)
                        }
                    } else {
                        null
                    }

                    // The request is sent here, while the view is already wrapped into gamAd just
                    // below. The Prebid flow is asynchronous, so gamAd is normally set before any
                    // load callback arrives.
                    if (adView != null) {
                        if (isPrebidActive()) {
                            addUserIdTargeting(adRequest)

                            doPrebid(adRequest) {
                                adRequestStartTime = Global.shared.timeProvider.currentTimeMillis()
                                recordDebugInfo(adRequest)
                                adViewLoadAd(adView, adRequest)
                            }
                        } else {
                            adRequestStartTime = Global.shared.timeProvider.currentTimeMillis()
                            recordDebugInfo(adRequest)
                            adViewLoadAd(adView, adRequest)
                        }
                        Log.d(TAG, "loadAdView ad requested")
                    }

                    // gamAd is set synchronously on this path, which makes it the value that
                    // loadAd returns. The auction id is attached only when Prebid ran, so success
                    // telemetry and the ad share the same auction.
                    adView?.let {
                        gamAd = GAMAd(it)
                        if (isPrebidActive()) {
                            gamAd?.auctionId = auctionId
                        }

                        // In placeholder mode the caller receives the not-yet-loaded view at once.
                        // Completion is later signalled through the placeholder callback instead
                        // of a second onAdLoaded.
                        if (enableGAMAdPlaceholder) {
                            gamEventListener.onAdLoaded(gamAd!!)
                        }
                    } ?: run {
                        // Reached only when adSizeList is empty, because that is the only case
                        // where adView is null.
                        doAdErrorCallback(
                            GAMAdsServiceError.GAMErrorType.GAM_CONFIG_ERROR,
                            "GAM config error",
                        )
                    }
                }
            } else if (nativeEnabled) {
                // On native delivery the ad is wrapped and passed straight to the load listener.
                // NativeAdListener.onAdLoaded separately calls doAdLoadedCallback, so a listener
                // can be called from both places.
                val adLoader =
                    AdLoader.Builder(this.context, this.adUnitString).apply {
                        forNativeAd { nativeAd: NativeAd ->
                            gamAd = GAMAd(nativeAd)
                            val sharedGamAd = SMGAMNativeAd(this@GAMAdsLoader.adUnitString, gamAd!!)
                            gamAdLoadListener?.onGAMAdLoaded(sharedGamAd)
                        }
                        withAdListener(NativeAdListener(this@GAMAdsLoader))
                    }.build()
                // Native requests never run Prebid, never call recordDebugInfo and never set
                // adRequestStartTime.
                adLoader.loadAd(adRequest)
            }

            // gamAd is still the instance field here, so a loader reused for several calls can
            // return the ad from an earlier request when this call's ad arrives asynchronously.
            return this.gamAd
        }

        // Returned only when the age or GAM-support gate fails.
        return null
    }

    /**
     * Reads filteredAdSizeList without an initialization check, so it must only be called after
     * loadAd. Its result can change between calls because the remote config can clear
     * headerBiddingEnabled.
     */
    private fun isPrebidActive(): Boolean =
        this.filteredAdSizeList.isNotEmpty() && headerBiddingEnabled && prebidUtils.isPrebidInitialized.get()

    /**
     * Forwards the status to the placeholder callback when one exists. Otherwise it only logs a
     * telemetry event that names the caller in from, so a missing callback shows up in telemetry
     * instead of failing.
     */
    fun notifyPlaceholder(status: GamAdStatus, from: String) {
        placeholderCallback?.let {
            it.removePlaceholderView(status)
        } ?: run {
            // log the missing placeholder callback
            val extras = HashMap<String, Any>()
            extras["adUnitString"] = adUnitString
            extras["resultMsg"] = "${from}: Placeholder callback is empty"
            analytics.logTelemetryEvent(
                Analytics.EventNames.GAM_PLACEHOLDER_EVENT,
                extras,
            )
        }
    }

    /**
     * Used in AdLoader mode. Both outcomes wrap the view into a new gamAd with the auction id and
     * complete, so a failed size lookup still delivers the ad with its requested sizes.
     */
    private class AdLoaderFindSizeListener(
        private val adView: AdManagerAdView,
        private val gamAdsLoader: GAMAdsLoader,
    ) : AdViewUtils.PbFindSizeListener {
        override fun success(width: Int, height: Int) {
            val displayAdSize = AdSize(width, height)
            adView.setAdSizes(displayAdSize)
            Log.d(
                TAG,
                "Successfully set Prebid Ad Size with adUnitId:" + gamAdsLoader.adUnitString,
            )
            gamAdsLoader.analytics.logTelemetryEvent(
                Analytics.EventNames.PREBID_WINNER_SUCCESS,
                hashMapOf(
                    "adUnitString" to gamAdsLoader.adUnitString,
                    "auctionId" to gamAdsLoader.auctionId,
                    "adSize" to gamAdsLoader.getFilteredAdSizeListString(),
                ),
            )
            // In AdLoader mode gamAd is first assigned here, because loadAd does not create it on
            // this path.
            gamAdsLoader.gamAd = GAMAd(adView)
            gamAdsLoader.gamAd?.auctionId = gamAdsLoader.auctionId
            gamAdsLoader.doAdLoadedCallback()
        }

        /**
         * A size-resolution failure is logged as a Prebid failure but does not fail the ad load.
         */
        override fun failure(error: PbFindSizeError) {
            Log.d(
                TAG,
                "Fail to resolve Prebid Ad Size with adUnitId: ${gamAdsLoader.adUnitString}, error:$error",
            )
            gamAdsLoader.analytics.logTelemetryEvent(
                Analytics.EventNames.PREBID_FAILURE,
                hashMapOf(
                    "adUnitString" to gamAdsLoader.adUnitString,
                    "auctionId" to gamAdsLoader.auctionId,
                    "statusCode" to "${error.code} prebid PbFindSizeError",
                ),
            )
            // The view is wrapped the same way as on success, so callers cannot tell from the ad
            // whether the size was resolved.
            gamAdsLoader.gamAd = GAMAd(adView)
            gamAdsLoader.gamAd?.auctionId = gamAdsLoader.auctionId
            gamAdsLoader.doAdLoadedCallback()
        }
    }

    /**
     * Used in direct-view mode, where loadAd already set gamAd to this view. Both outcomes
     * therefore only log and call doAdLoadedCallback.
     */
    private class GamBannerFindSizeListener(
        private val adView: AdManagerAdView,
        private val gamAdsLoader: GAMAdsLoader,
    ) : AdViewUtils.PbFindSizeListener {
        override fun success(width: Int, height: Int) {
            val displayAdSize = AdSize(width, height)
            adView.setAdSizes(displayAdSize)
            Log.d(
                TAG,
                "Successfully set Prebid Ad Size with adUnitId:" + gamAdsLoader.adUnitString,
            )
            gamAdsLoader.analytics.logTelemetryEvent(
                Analytics.EventNames.PREBID_WINNER_SUCCESS,
                hashMapOf(
                    "adUnitString" to gamAdsLoader.adUnitString,
                    "auctionId" to gamAdsLoader.auctionId,
                    "adSize" to gamAdsLoader.getFilteredAdSizeListString(),
                ),
            )
            // Completion uses the gamAd that loadAd set. The view's sizes were just narrowed to
            // the winning size.
            gamAdsLoader.doAdLoadedCallback()
        }

        override fun failure(error: PbFindSizeError) {
            Log.d(
                TAG,
                "Fail to resolve Prebid Ad Size with adUnitId: ${gamAdsLoader.adUnitString}, error:$error",
            )
            gamAdsLoader.analytics.logTelemetryEvent(
                Analytics.EventNames.PREBID_FAILURE,
                hashMapOf(
                    "adUnitString" to gamAdsLoader.adUnitString,
                    "auctionId" to gamAdsLoader.auctionId,
                    "statusCode" to "${error.code} prebid PbFindSizeError",
                ),
            )
            // As in the AdLoader listener, a failed lookup still completes the ad with its
            // original sizes.
            gamAdsLoader.doAdLoadedCallback()
        }
    }

    /**
     * adView is null in AdLoader mode. Load success is then handled elsewhere, and this listener
     * serves errors, impressions, clicks and closes.
     */
    private class GamBannerAdListener(private val adView: AdManagerAdView?, private val gamAdsLoader: GAMAdsLoader) :
        AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            // The GAM load time is stamped before the mode check, so both modes record it.
            gamAdsLoader.adLatency?.let {
                it.ad_gam_load = Global.shared.timeProvider.currentTimeMillis()
            }

            // Without this return, AdLoader mode would complete twice: once here and once from the
            // ad-view loaded listener.
            if (gamAdsLoader.enableAdLoader) {
                // ads loaded with AdLoader are handled by the AdManagerAdView loaded listener
                return
            }
            // The render success is logged before the size is resolved. doAdLoadedCallback then
            // runs from GamBannerFindSizeListener, not here.
            if (gamAdsLoader.isPrebidActive() && adView != null) {
                gamAdsLoader.analytics.logTelemetryEvent(
                    Analytics.EventNames.PREBID_RENDER_SUCCESS,
                    hashMapOf(
                        "adUnitString" to gamAdsLoader.adUnitString,
                        "auctionId" to gamAdsLoader.auctionId,
                        "adSize" to gamAdsLoader.getFilteredAdSizeListString(),
                    ),
                )
                // The size lookup is asynchronous, so the loaded callback happens later, from the
                // find-size listener.
                AdViewUtils.findPrebidCreativeSize(
                    adView,
                    GamBannerFindSizeListener(adView, gamAdsLoader),
                )
            } else {
                gamAdsLoader.doAdLoadedCallback()
            }
            Log.d(TAG, "Successfully load GAM banner ad with adUnitId:${gamAdsLoader.adUnitString}")
        }

        /**
         * Serves both modes. In AdLoader mode this is the only place a banner load failure is
         * reported.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            if (gamAdsLoader.isPrebidActive()) {
                gamAdsLoader.analytics.logTelemetryEvent(
                    Analytics.EventNames.PREBID_FAILURE,
                    hashMapOf(
                        "adUnitString" to gamAdsLoader.adUnitString,
                        "auctionId" to gamAdsLoader.auctionId,
                        "statusCode" to "${error.code} GAM LoadAdError",
                    ),
                )
            }
            Log.d(
                TAG,
                "Fail to load GAM banner ad with adUnitId:" + gamAdsLoader.adUnitString + ", error:" + error + ", responseInfo:" + error.responseInfo,
            )
            // The SDK error code is used as a position in the error enum. For example, code 2 maps
            // to the third entry, and a code outside the enum range maps to GAM_OTHER_ERROR.
            val gamErrorType = GAMAdsServiceError.GAMErrorType.entries
                .getOrElse(error.code) { GAMAdsServiceError.GAMErrorType.GAM_OTHER_ERROR }

            gamAdsLoader.doAdErrorCallback(gamErrorType, error.toString())
        }

        /**
         * The impression is logged, forwarded, and closes the latency metric. The metric is sent
         * only when one was supplied to the builder.
         */
        override fun onAdImpression() {
            super.onAdImpression()
            val extras = HashMap<String, Any>()
            extras["adUnitString"] = gamAdsLoader.adUnitString
            extras["resultMsg"] = "Impression fired"
            gamAdsLoader.analytics.logTelemetryEvent(Analytics.EventNames.GAM_AD_IMPRESSION_EVENT, extras)
            gamAdsLoader.adInstrumentationCallback?.onAdImpression()

            // ad_impression is set before the metric is logged, so the logged event includes the
            // impression time.
            gamAdsLoader.adLatency?.let {
                it.ad_impression = Global.shared.timeProvider.currentTimeMillis()
                Global.shared.analytics.logAdLatencyOTelEvent(gamAdsLoader.adLatency, gamAdsLoader.adUnitString)
            }
        }

        /**
         * Closing only logs and forwards. It does not clear gamAd or any loader state.
         */
        override fun onAdClosed() {
            super.onAdClosed()
            val extras = HashMap<String, Any>()
            extras["adUnitString"] = gamAdsLoader.adUnitString
            extras["resultMsg"] = "Ad closed"
            gamAdsLoader.analytics.logTelemetryEvent(Analytics.EventNames.GAM_AD_CLOSE_EVENT, extras)
            gamAdsLoader.adInstrumentationCallback?.onAdClosed()
        }

        /**
         * Clicks are logged with the ad unit and forwarded to the instrumentation callback, if one
         * is present.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            val extras = HashMap<String, Any>()
            extras["adUnitString"] = gamAdsLoader.adUnitString
            extras["resultMsg"] = "Ad clicked"
            gamAdsLoader.analytics.logTelemetryEvent(Analytics.EventNames.GAM_AD_CLICKED_EVENT, extras)
            gamAdsLoader.adInstrumentationCallback?.onAdClick()
        }
    }

    /**
     * Unlike the banner listener, this one reports success even though the native ad object
     * reaches the load listener separately from forNativeAd.
     */
    private class NativeAdListener(private val gamAdsLoader: GAMAdsLoader) : AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            Log.d(TAG, "Successfully load GAM native ad with adUnitId:" + gamAdsLoader.adUnitString)
            // gamAd is the field that forNativeAd sets, if it has already run. When it is still
            // null, doAdLoadedCallback reports the "GAM Ad is null" error to a load listener.
            gamAdsLoader.doAdLoadedCallback()
        }

        /**
         * The native path reports error.message, whereas the banner path reports the whole error
         * string.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            Log.d(
                TAG,
                "Fail to load GAM native ad with adUnitId:" + gamAdsLoader.adUnitString + ", error:" + error,
            )
            // Same mapping as the banner listener: the error code is the enum position, and
            // out-of-range codes become GAM_OTHER_ERROR.
            val gamErrorType = GAMAdsServiceError.GAMErrorType.entries
                .getOrElse(error.code) { GAMAdsServiceError.GAMErrorType.GAM_OTHER_ERROR }
            gamAdsLoader.doAdErrorCallback(gamErrorType, error.message)
        }
    }

    /**
     * errorType must be a GAMErrorType whenever a load listener exists, because it is cast to get
     * the ordinal and any other type throws. The placeholder and the event listener are mutually
     * exclusive: in placeholder mode the event listener is not told.
     */
    override fun doAdErrorCallback(
        errorType: AdsServiceAdapter.AdsServiceErrorType,
        message: String,
    ) {
        gamAdLoadListener?.let {
            it.onGAMAdError((errorType as GAMAdsServiceError.GAMErrorType).ordinal, message)
        }

        // In placeholder mode the placeholder is removed with a FAILED status instead of calling
        // the event listener.
        if (enableGAMAdPlaceholder) {
            notifyPlaceholder(GamAdStatus.FAILED, "doAdErrorCallback")
        } else {
            gamEventListener.onAdError(errorType, message)
        }

        // The response time is measured from adRequestStartTime. When no request start was
        // recorded, for example on the native path, it is measured from -1.
        val adRespTime = Global.shared.timeProvider.currentTimeMillis() - adRequestStartTime
        analytics.logTelemetryEvent(
            Analytics.EventNames.GAM_AD_LOAD_EVENT,
            hashMapOf(
                "status" to "failed",
                "statusCode" to "$errorType Ad failed to load, $message",
                "adUnitString" to adUnitString,
                "responseTime" to adRespTime,
                "adSize" to getFilteredAdSizeListString(),
                "isPlaceholderEnabled" to enableGAMAdPlaceholder.compareTo(false),
            ),
        )
    }

    /**
     * This is the single success sink for every load path. It tags the returned size, attaches
     * debug info, resizes special sizes, and then notifies exactly one target: the load listener,
     * else the placeholder, else the event listener.
     */
    override fun doAdLoadedCallback() {
        Log.d(TAG, "doAdLoadedCallback entered")

        // Keeps only the text before the first underscore. A size string such as "300x250_as"
        // becomes "300x250". With no view, toString of null gives "null", which matches no aspect
        // ratio.
        val returnedAdSize = gamAd?.gamAdView?.adSize.toString().split("_").first()
        gamAd?.returnedAdSize = returnedAdSize

        // debugInfo is attached as the same map object, so the next loadAd's debugInfo.clear also
        // empties what this ad holds.
        if (SMAdManager.getInstance().enableDebugInfoOverlay) {
            gamAd?.debugInfo = debugInfo.apply {
                gamAd?.gamAdView?.let {
                    put("ad_response", arrayListOf(it.responseInfo.toString()).toString())
                }
            }
        }

        // Resize the banner for special sizes
        val aspectRatio = aspectRatios[returnedAdSize]
        // Only views whose returned size label is in aspectRatios are resized. All other ads keep
        // the size the SDK chose.
        val gamAdView = gamAd?.gamAdView
        // The resize uses the full screen width in dp and derives the height from it. For example,
        // 1080 px at density 2.75 gives 392.73 dp, so a 16/9 ratio sets 393 x 699 dp. In landscape
        // the screen height is used as the base instead.
        if (aspectRatio != null && gamAdView != null) {
            try {
                val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
                val height = displayMetrics.heightPixels
                val width = displayMetrics.widthPixels
                val isLandscape = width > height
                // This ratio uses a fixed height of 88dp
                val adHeight = if (aspectRatio == (88.0 / 382.0)) {
                    88.0
                } else {
                    // The screen width is the base in portrait and the screen height in landscape,
                    // so a rotated device does not get an oversized banner.
                    aspectRatio * if (isLandscape) (height.toFloat() / displayMetrics.density) else (width.toFloat() / displayMetrics.density)
                }
                // Both dimensions are rounded up, so the view is never smaller than the computed
                // size.
                gamAdView.setAdSizes(
                    AdSize(
                        ceil(width.toFloat() / displayMetrics.density).toInt(),
                        ceil(adHeight).toInt(),
                    ),
                )
            } catch (ex: Exception) {
                Log.d(TAG, "Failed to resize ad view with error: ${ex.message}")
            }
        }

        // The load listener takes priority. When it is set, the event listener is never called
        // from here, and the placeholder is only updated additionally.
        if (gamAdLoadListener != null) {
            if (gamAd != null) {
                // The shared ad carries the latency metric, if there is one. ad_ready is stamped
                // after onGAMAdLoaded and the success event have run.
                SMGAMDisplayAd(this.adUnitString, gamAd!!).also {
                    if (adLatency != null) {
                        it.adLatencyMetric = adLatency
                    }
                    gamAdLoadListener.onGAMAdLoaded(it)
                    val adRespTime = Global.shared.timeProvider.currentTimeMillis() - adRequestStartTime
                    analytics.logTelemetryEvent(
                        Analytics.EventNames.GAM_AD_LOAD_EVENT,
                        hashMapOf(
                            "status" to "success",
                            "statusCode" to "0 gamAdLoadListener: Ad load success",
                            "adUnitString" to adUnitString,
                            "adSize" to getFilteredAdSizeListString(),
                            "responseTime" to adRespTime,
                            "isPlaceholderEnabled" to enableGAMAdPlaceholder,
                        ),
                    )

                    // ad_ready is recorded after the listener callback, so it includes the
                    // listener's time.
                    if (adLatency != null) {
                        adLatency.ad_ready = Global.shared.timeProvider.currentTimeMillis()
                    }
                }
                // With a load listener, the placeholder is updated after delivery rather than
                // instead of it.
                if (enableGAMAdPlaceholder) {
                    notifyPlaceholder(GamAdStatus.SUCCESS, "doAdLoadedCallback")
                }
            } else {
                // Reached when completion fires before gamAd was set, such as a native AdListener
                // success without a wrapped native ad. It is reported as GAM_OTHER_ERROR.
                val gamErrorType = GAMAdsServiceError.GAMErrorType.GAM_OTHER_ERROR
                gamAdLoadListener.onGAMAdError(
                    gamErrorType.ordinal,
                    "doAdLoadedCallback: GAM Ad is null",
                )
                val adRespTime = Global.shared.timeProvider.currentTimeMillis() - adRequestStartTime
                analytics.logTelemetryEvent(
                    Analytics.EventNames.GAM_AD_LOAD_EVENT,
                    hashMapOf(
                        "status" to "failed",
                        "statusCode" to "${gamErrorType.ordinal} doAdLoadedCallback: GAM Ad is null",
                        "adUnitString" to adUnitString,
                        "adSize" to getFilteredAdSizeListString(),
                        "responseTime" to adRespTime,
                        "isPlaceholderEnabled" to enableGAMAdPlaceholder,
                    ),
                )
                if (enableGAMAdPlaceholder) {
                    notifyPlaceholder(GamAdStatus.FAILED, "doAdLoadedCallback")
                }
            }
        } else if (enableGAMAdPlaceholder) {
            // Without a load listener, placeholder mode only removes the placeholder, because the
            // view was already handed out in loadAd.
            notifyPlaceholder(GamAdStatus.SUCCESS, "doAdLoadedCallback")
        } else {
            // This requires gamAd to be set. With no load listener and no placeholder mode, a null
            // gamAd throws here.
            gamEventListener.onAdLoaded(gamAd!!)
        }
        // The response-status event is logged only when a request start time exists, so native
        // loads never log it.
        if (adRequestStartTime != -1L) {
            val adRespTime = Global.shared.timeProvider.currentTimeMillis() - adRequestStartTime
            Log.d(TAG, "Fetch response time for adunit - $adUnitString: $adRespTime")
            analytics.logTelemetryEvent(
                Analytics.EventNames.GAM_AD_CALL_RESPONSE_STATUS,
                hashMapOf(
                    "responseTime" to "$adRespTime",
                    "adUnitString" to adUnitString,
                    "adSize" to getFilteredAdSizeListString(),
                ),
            )
        }
    }

    /**
     * Prebid related functions
     */
    @Throws(JSONException::class)
    internal fun doPrebid(request: AdManagerAdRequest, callback: () -> Unit) {
        // The first filtered size is the primary Prebid size and the rest become additional sizes.
        // isPrebidActive has already guaranteed that the list is not empty.
        val adUnit = BannerAdUnit(
            adUnitCode,
            filteredAdSizeList[0].width,
            filteredAdSizeList[0].height,
        )
        // Auto refresh is enabled only for a positive interval. Zero, the builder default, or a
        // negative value leaves it off.
        if (prebidAutoRefreshInterval > 0) {
            adUnit.setAutoRefreshInterval(prebidAutoRefreshInterval)
        }

        // The same auction id is placed on the Prebid unit and on gamAd, so the telemetry from
        // both sides can be joined.
        Targeting.setAuctionId(adUnit, auctionId)
        Targeting.setTmax(adUnit, prebidTimeout)

        // Builder targeting is forwarded to the Prebid unit as well as to the GAM request.
        gamUtils.prebidSetKvPassThrough(adUnit, customTargeting)

        // Starts at index 1 because index 0 was already passed to the BannerAdUnit constructor.
        for (i in 1 until filteredAdSizeList.size) {
            adUnit.addAdditionalSize(
                filteredAdSizeList[i].width,
                filteredAdSizeList[i].height,
            )
        }
        // The bid request declares MRAID 3 and OMID 1 support for the banner.
        val bannerParameters = BannerParameters()
        bannerParameters.setApi(listOf(Signals.Api.MRAID_3, Signals.Api.OMID_1))
        adUnit.setBannerParameters(bannerParameters)
        // The fetch start time is set before the demand call so that it marks when the auction
        // began.
        prebidFetchStartTime = Global.shared.timeProvider.currentTimeMillis()
        analytics.logTelemetryEvent(
            Analytics.EventNames.PREBID_FETCH_DEMAND,
            hashMapOf(
                "adUnitString" to adUnitString,
                "auctionId" to auctionId,
                "adSize" to getFilteredAdSizeListString(),
            ),
        )
        // fetchDemand adds the winning bid keys to request and then calls the callback, which
        // sends the GAM request. The callback runs whatever the auction outcome is.
        prebidFetchDemand(adUnit, request, OnCompleteListener { callback() })
        // The prebid-fetch latency stamp is taken right after fetchDemand is invoked, not when the
        // auction completes.
        if (adLatency != null) {
            adLatency.ad_prebid_fetch = Global.shared.timeProvider.currentTimeMillis()
        }
    }

    /**
     * This must run before doPrebid. It configures Prebid timeouts and headers, collects external
     * user ids into externalUserIds, and writes the identity bucket names into the request's
     * targeting. Each id is added inside its own try, so one bad id is logged and skipped without
     * blocking the others.
     */
    private fun addUserIdTargeting(adRequest: AdManagerAdRequest) {
        // Both timeouts are applied globally through gamUtils before each auction.
        gamUtils.prebidTimeout(prebidTimeout)
        gamUtils.prebidCreativeLoadTimeout(prebidCreativeLoadTimeout)
        gamUtils.setPrebidHeader()
        gamUtils.setSendSharedId()

        // external ids
        val liveIntentData = Global.shared.axidProxy.liveIntentData

        // LiveIntent ids and their bucket label are added only when LiveIntent data and its id
        // list are present.
        liveIntentData?.ids?.let { ids ->
            ids.forEach {
                try {
                    externalUserIds.add(
                        ExternalUserId(
                            it.source,
                            arrayListOf(ExternalUserId.UniqueId(it.id, it.atype)),
                        ),
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "Error storing LiveIntent external user ID", e)
                }
            }

            adRequest.customTargeting.putString(
                "",
                liveIntentData.bucketName,
            )
        }

        // A missing LiveRamp aType defaults to 3.
        liveRampIds.ids.forEach {
            try {
                externalUserIds.add(
                    ExternalUserId(
                        it.source,
                        arrayListOf(ExternalUserId.UniqueId(it.id, it.aType ?: 3)),
                    ),
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error storing LiveRamp external user ID", e)
            }
        }

        adRequest.customTargeting.putString(
            "",
            liveRampIds.bucketName,
        )

        // Pair ids follow the same aType default of 3. The bucket name is written even when the id
        // list is empty.
        liveRampPairIds.ids.forEach {
            try {
                externalUserIds.add(
                    ExternalUserId(
                        it.source,
                        arrayListOf(ExternalUserId.UniqueId(it.id, it.aType ?: 3)),
                    ),
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error storing LiveRamp Pair external user ID", e)
            }
        }

        adRequest.customTargeting.putString(
            "hb_app_pairId",
            liveRampPairIds.bucketName,
        )

        // The ATS ids go out as one comma-joined value, and only when there is at least one. For
        // example, ["a", "b"] becomes "a,b".
        if (liveRampATSIds.isNotEmpty()) {
            adRequest.customTargeting.putString(
                "atsd",
                liveRampATSIds.joinToString(","),
            )
        }

        // The Connect id is added only when present, but its bucket name is written in either
        // case.
        val connectId = connectIdData.id
        if (connectId != null) {
            try {
                externalUserIds.add(
                    ExternalUserId(
                        connectId.source,
                        arrayListOf(
                            ExternalUserId.UniqueId(
                                connectId.id,
                                connectId.aType,
                            ),
                        ),
                    ),
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error storing Connect ID external user ID", e)
            }
        }

        adRequest.customTargeting.putString(
            "hb_app_connectId",
            connectIdData.bucketName,
        )

        // The first check wins. If sending is already off, that label applies. Otherwise a random
        // draw below sharedIdBucketSize switches sending off globally and labels the request
        // "off": with a bucket size of 0.1, about one in ten such requests do so. Any later
        // request then takes the first branch.
        val sharedIDBucket = if (!TargetingParams.getSendSharedId()) {
            ""
        } else if (Random.nextDouble() < SMAdManager.getInstance().sharedIdBucketSize) {
            TargetingParams.setSendSharedId(false)
            "off"
        } else if (TargetingParams.getSharedId() == null) {
            ""
        } else {
            ""
        }

        // The shared-id label is always written, whichever branch chose it.
        adRequest.customTargeting.putString("hb_app_sharedid", sharedIDBucket)

        // The whole accumulated list is set globally on TargetingParams, not just on this request.
        TargetingParams.setExternalUserIds(externalUserIds)
    }

    /**
     * This open wrapper lets a subclass replace the actual Prebid demand fetch.
     */
    internal open fun prebidFetchDemand(
        adUnit: BannerAdUnit,
        request: AdManagerAdRequest,
        onCompleteListener: OnCompleteListener,
    ) {
        adUnit.fetchDemand(request, onCompleteListener)
    }

    /**
     * No-op default, so gamEventListener is never null even when no listener is supplied.
     */
    open class GAMAdsEventListener() : AdsServiceAdapter.AdsServiceEventListener {
        override fun onAdLoaded(sharedAd: Ad) {}

        override fun onAdError(
            errorType: AdsServiceAdapter.AdsServiceErrorType,
            message: String,
        ) {}
    }

    /**
     * Collects loader settings and hands itself to the shared factory in build. The setters that
     * return Builder can be chained; enableHeaderBidding, the custom-targeting methods and the
     * set* methods return Unit and cannot.
     */
    class Builder(
        val analytics: Analytics,
        val gamUtils: GAMUtils,
        val prebidUtils: PrebidUtils,
    ) :
        AdsServiceAdapter.AdsServiceLoaderBuilder {
        var adLatency: AdLatencyMetric? = null
            private set
        var adRefreshInstrumentation: AdRefreshInstrumentation? = null
        var isBannerEnabled: Boolean = false
            private set
        var isNativeEnabled: Boolean = false
            private set
        var isEdgeToEdgeEnabled: Boolean = false
            private set
        lateinit var context: Context
            private set
        var isHeaderBiddingEnabled: Boolean = false
            private set
        /**
         * Default Prebid timeout. Remote requestTimeout can override it per ad unit in loadAd.
         */
        var prebidTimeout: Int = 2000
        /**
         * Fixed at 7000 because the val has no setter. addUserIdTargeting applies it through
         * gamUtils.
         */
        val prebidCreativeLoadTimeout: Int = 7000 // creative load timeout
        var prebidAutoRefreshInterval: Int = 0
        var enableGAMAdPlaceholder: Boolean = false
            private set
        /**
         * Chooses the AdLoader path over direct AdManagerAdView creation for banner and
         * edge-to-edge requests.
         */
        var enableAdLoader: Boolean = false
        var placeholderCallback: GamAdPlaceholderListener? = null
        var adInstrumentationCallback: AdInstrumentationCallback? = null
            private set
        var adUnitString: String = ""
            private set
        var adUnitQueueName: String = ""
            private set
        /**
         * The list is passed to the loader by reference, so edge-to-edge sizes that loadAd adds
         * land in this same list.
         */
        val adSizeList = ArrayList<AdSize>()
        var gamEventListener: AdsServiceAdapter.AdsServiceEventListener = GAMAdsEventListener()
            private set
        /**
         * Key to value-list map. The add methods append to the existing list, and the set methods
         * replace it.
         */
        val customTargeting: HashMap<String, ArrayList<String>> = HashMap()
        var humanScriptUrl: String = ""
            private set
        var pageUrl: String = ""
            private set
        var enablePBDDirectLogging: Boolean = true
        var appKeywords: String = ""
            private set
        var appHashTag: String = ""
            private set
        var gamAdLoadListener: GAMAdLoadListener? = null
            private set

        fun adUnitString(adUnitString: String): Builder {
            this.adUnitString = adUnitString
            return this
        }

        fun adUnitQueueName(adQueueConfig: String): Builder {
            this.adUnitQueueName = adQueueConfig
            return this
        }

        fun enableAdSize(adSize: AdSize): Builder {
            adSizeList.add(adSize)
            return this
        }

        fun enableHeaderBidding(enableHeaderBidding: Boolean) {
            this.isHeaderBiddingEnabled = enableHeaderBidding
        }

        /**
         * Appends one value and creates the list on the first use of a key. For example, adding
         * "a" then "b" under one key gives ["a", "b"].
         */
        fun addCustomTargeting(
            key: String,
            value: String,
        ) {
            if (customTargeting[key] == null) {
                customTargeting[key] = ArrayList()
            }
            customTargeting[key]?.add(value)
        }

        fun addCustomTargeting(key: String, values: ArrayList<String>) {
            if (customTargeting[key] == null) {
                customTargeting[key] = ArrayList()
            }
            customTargeting[key]?.addAll(values)
        }

        /**
         * Replaces any existing values with a one-element list.
         */
        fun setCustomTargeting(key: String, value: String) {
            customTargeting[key] = ArrayList()
            customTargeting[key]?.add(value)
        }

        /**
         * Stores the caller's list object itself, so later changes to that list also change the
         * targeting sent.
         */
        fun setCustomTargeting(key: String, values: ArrayList<String>) {
            if (customTargeting[key] == null) {
                customTargeting[key] = ArrayList()
            }
            customTargeting[key] = values
        }

        fun humanScriptUrl(humanScriptUrl: String): Builder {
            this.humanScriptUrl = humanScriptUrl
            return this
        }

        fun pageUrl(pageUrl: String): Builder {
            this.pageUrl = pageUrl
            return this
        }

        fun context(context: Context): Builder {
            this.context = context
            return this
        }

        fun isBannerEnabled(isBannerEnabled: Boolean): Builder {
            this.isBannerEnabled = isBannerEnabled
            return this
        }

        fun isNativeEnabled(isNativeEnabled: Boolean): Builder {
            this.isNativeEnabled = isNativeEnabled
            return this
        }

        fun isEdgeToEdgeEnabled(isEdgeToEdge: Boolean): Builder {
            this.isEdgeToEdgeEnabled = isEdgeToEdge
            return this
        }

        fun adEventListener(listener: AdsServiceAdapter.AdsServiceEventListener): Builder {
            this.gamEventListener = listener
            return this
        }

        fun setAppKeywords(appKeywords: String) {
            this.appKeywords = appKeywords
        }

        fun setAppHashtag(appHashtag: String) {
            this.appHashTag = appHashtag
        }

        fun setAdImpressionCallback(adInstrumentationCallback: AdInstrumentationCallback?) {
            this.adInstrumentationCallback = adInstrumentationCallback
        }

        fun setAdLatencyMetric(adLatency: AdLatencyMetric?) {
            this.adLatency = adLatency
        }

        fun setGAMAdLoadListener(gamAdLoadListener: GAMAdLoadListener?) {
            this.gamAdLoadListener = gamAdLoadListener
        }

        /**
         * Construction goes through the shared factory rather than calling the constructor here.
         */
        override fun build(): GAMAdsLoader = Global.shared.factory.makeGAMAdsLoader(this)

        /**
         * Sets the placeholder flag and returns the builder for chaining.
         */
        fun getEnableGAMAdPlaceholder(enableGAMAdPlaceholder: Boolean): Builder {
            this.enableGAMAdPlaceholder = enableGAMAdPlaceholder
            return this
        }
    }
}
