/*
 * Wraps an ad SDK so the app can load 300x50 banner, 300x250 rectangle and interstitial ads. init
 * reads a config flag, initializes the SDK with fixed privacy settings and keeps consent data in
 * sync with it. Each load builds an SDK factory whose listener logs failures and posts the result
 * onto the main thread through uiHandler. getBannerAd turns these callbacks into a cancellable
 * suspension. The rectangle and interstitial loaders pass results to caller listeners instead.
 * isEnabled starts true, so until init runs the flag does not block loads.
 */
package com.yahoo.mobile.client.android.newsabu.ads.vads

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import com.quatador.mobile.privacy.ConsentRecord
import com.quatador.mobile.privacy.IAnyAccountConsentListener
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.verizon.ads.ErrorInfo
import com.verizon.ads.VASAds
import com.verizon.ads.edition.StandardEdition
import com.verizon.ads.inlineplacement.AdSize
import com.verizon.ads.inlineplacement.InlineAdFactory
import com.verizon.ads.inlineplacement.InlineAdView
import com.verizon.ads.interstitialplacement.InterstitialAd
import com.verizon.ads.interstitialplacement.InterstitialAdFactory
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.mobile.client.share.logging.Log

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.jvm.JvmStatic

/**
 *This is a Utility class to handle Verizon ads Getting, Displaying and Destroy
 */
object VerizonAdsManager {
    private const val TAG = "VerizonAdsManager"

    /**
     * Bound to the main looper. Every listener callback and debug toast is posted here, so callers
     * get results on the main thread whatever thread the SDK factory listener runs on.
     */
    private val uiHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Callback when inline ad loading succeed or failed.
     *
     * @see getBannerAd
     * @see getRectangleAd
     */
    interface InlineAdLoadedListener {
        /**
         * Inline ad loaded and ready for display.
         *
         * @param inlineAdView VerizonInlineView
         */
        fun onInlineAdLoaded(inlineAdView: View)

        /**
         * Inline ad loading error and not available.
         */
        fun onInlineAdError()
    }

    /**
     * Callback for Insterstitial ad loading succeed or failed.
     *
     * @see getInterstitialAd
     */
    interface InterstitialAdLoadedListener {
        /**
         * Insterstitial ad succeed loaded and ready for show.
         *
         * @param interstitialAd the loaded InterstitialAd object
         */
        fun onInterstitialAdLoaded(interstitialAd: InterstitialAd)

        /**
         * Insterstitial ad loading failed.
         */
        fun onInterstitialAdError()

        /**
         * Insterstitial ad closed.
         */
        fun onInterstitialAdClosed()
    }

    /**
     * Fixed settings passed to VASAds in init, once the SDK is initialized; they are not read
     * anywhere else.
     */
    private const val SDK_LOCATION_ENABLED = false

    private const val SDK_SHARE_AD_ID_ENABLED = true

    private const val SDK_IS_COPPA = false

    private const val SDK_SHARE_APP_ID_ENABLED = true

    /**
     * @return whether Verizon ads are enabled by the app config.
     */
    @JvmStatic
    var isEnabled: Boolean = true
        /**
         * Only init can change this, setting it from the "enable_MMSDK" config key. Every load
         * method checks it first.
         */
        private set

    /**
     * Destroy ad view, this method should only be called with ad view, which loaded with this
     * manager.
     */
    @JvmStatic
    fun destroyAdView(view: View) {
        // Views of any other type are ignored, so passing a view not loaded here is a no-op.
        if (view is InlineAdView) {
            view.destroy()
        }
    }

    /**
     * Get Banner ad.
     *
     * @param context Activity Context
     * @param placementId Verizon Ad PlacementId
     * @return the View to be added into view Hierarchy immediately.
     *
     * @throws RuntimeException if some error happens.
     */
    suspend fun getBannerAd(context: Context, placementId: String): View {
        // The caller stays suspended until the posted success or error runnable resumes it. An
        // error reaches the caller as a thrown RuntimeException. A resume that arrives after
        // cancellation is ignored by the cancellable continuation.
        return suspendCancellableCoroutine { continuation ->
            if (!isEnabled) {
                // When disabled, the call fails at once and no factory is created.
                continuation.resumeWithException(RuntimeException("Verizon ads disabled"))
            } else {
                val inlineAdFactory = getInlineAdFactory(context, placementId,
                        getAdSizes(BANNER_AD_WIDTH, BANNER_AD_HEIGHT),
                        object : InlineAdLoadedListener {
                            override fun onInlineAdLoaded(inlineAdView: View) {
                                continuation.resume(inlineAdView)
                            }

                            override fun onInlineAdError() {
                                continuation.resumeWithException(RuntimeException("inline ad error"))
                            }
                        })
                debug("Start fetching Banner[$placementId]")
                // The loaded view reaches the continuation through the factory listener built in
                // getInlineAdFactory, not through the listener passed here.
                inlineAdFactory.load(BaseInlineAdListener())

                // On cancellation, the factory listener is cleared before the load is aborted.
                // This keeps the factory from reporting into a cancelled continuation.
                continuation.invokeOnCancellation {
                    debug("cancel fetching Banner[$placementId]")
                    inlineAdFactory.setListener(null)
                    inlineAdFactory.abortLoad()
                }
            }
        }
    }

    /**
     * Adapts the SDK factory callbacks to InlineAdLoadedListener. Errors are logged through
     * printAdLoadError first, and both outcomes are then posted to the main thread.
     */
    private fun getInlineAdFactory(context: Context, placementId: String, adSizes: List<AdSize>,
                                   listener: InlineAdLoadedListener): InlineAdFactory {
        return InlineAdFactory(context, placementId, adSizes, object : InlineAdFactory
        .InlineAdFactoryListener {
            override fun onError(inlineAdFactory: InlineAdFactory?, errorInfo: ErrorInfo?) {
                printAdLoadError(context,
                        "VerizonAd(inline:${placementId}) onError: $errorInfo")
                uiHandler.post { listener.onInlineAdError() }
            }

            override fun onLoaded(inlineAdFactory: InlineAdFactory?,
                                  inlineAdView: InlineAdView?) {
                // A null view is only logged. Neither listener method is called in this case.
                if (inlineAdView == null) {
                    printAdLoadError(context,
                            "VerizonAd(inline:${placementId}) onLoaded: null")
                    return
                }
                uiHandler.post { listener.onInlineAdLoaded(inlineAdView) }
            }
        })
    }

    /**
     * get Rectangle Ad when available, the loaded Ad will be returned to [InlineAdLoadedListener].
     *
     * @param context Activity Context
     * @param placementId Verizon Ad PlacementId
     */
    @JvmStatic
    fun getRectangleAd(context: Context, placementId: String,
                       listener: InlineAdLoadedListener): InlineAdFactory? {
        // When disabled, the method returns null and the listener is never called.
        if (!isEnabled) {
            return null
        }

        val inlineAdFactory = getInlineAdFactory(context, placementId,
                getAdSizes(RECTANGLE_AD_WIDTH, RECTANGLE_AD_HEIGHT), listener)
        debug("Start fetching Rectangle[$placementId]")
        // Loading starts before the factory is returned. The caller can keep the factory, for
        // example to abort the load.
        inlineAdFactory.load(BaseInlineAdListener())
        return inlineAdFactory
    }

    /**
     * Every placement requests exactly one size. For example, the rectangle request becomes a
     * one-element list holding AdSize(300, 250).
     */
    private fun getAdSizes(width: Int, height: Int): List<AdSize> {
        return listOf(AdSize(width, height))
    }

    /**
     * Get Interstitial ad when available, the loaded Ad will be returned to [InterstitialAdLoadedListener].
     *
     * @param context Activity Context
     * @param placementId Verizon Ad PlacementId
     */
    @JvmStatic
    fun getInterstitialAd(context: Context, placementId: String,
                          listener: InterstitialAdLoadedListener) {
        // When disabled, the method returns silently and no listener method fires.
        if (!isEnabled) {
            return
        }
        val interstitialFactory = InterstitialAdFactory(context, placementId, object :
                InterstitialAdFactory.InterstitialAdFactoryListener {
            override fun onLoaded(interstitialAdFactory: InterstitialAdFactory?,
                                  interstitialAd: InterstitialAd?) {
                if (interstitialAd == null) {
                    printAdLoadError(context,
                            "VerizonAd(interstitial) onLoaded: null")
                    return
                }
                uiHandler.post { listener.onInterstitialAdLoaded(interstitialAd) }
            }

            override fun onError(interstitialAdFactory: InterstitialAdFactory?,
                                 errorInfo: ErrorInfo?) {
                printAdLoadError(context,
                        "VerizonAd(interstitial) onError: $errorInfo")
                uiHandler.post { listener.onInterstitialAdError() }
            }
        })
        debug("Start fetching Interstitial[$placementId]")
        // The lambda posts onInterstitialAdClosed to the main thread, like the load and error
        // callbacks above.
        interstitialFactory.load(BaseInterstitialAdListener { uiHandler.post { listener.onInterstitialAdClosed() } })
    }

    /**
     * Initialize Singleton.
     *
     * @param application application that provides ApplicationContext
     * @param siteId VerizonSiteId
     */
    @JvmStatic
    fun init(application: Application, siteId: String) {
        val configManager = ConfigManager.getInstance(application)
        // The flag defaults to false, so the SDK stays off unless the config enables it.
        // printDebugInformation runs in both cases.
        isEnabled = configManager.appConfig.getBoolean("enable_MMSDK", false)
        printDebugInformation(application)
        if (!isEnabled) {
            Log.d(TAG, "Verizon Ads disabled")
            return
        }
        // The SDK is initialized only when enabled, and the privacy settings are applied after
        // that.
        StandardEdition.initialize(application, siteId)
        VASAds.setLocationEnabled(SDK_LOCATION_ENABLED)
        VASAds.setCoppa(SDK_IS_COPPA)
        VASAds.setShareAdvertiserIdEnabled(SDK_SHARE_AD_ID_ENABLED)
        VASAds.setShareApplicationIdEnabled(SDK_SHARE_APP_ID_ENABLED)

        val privacyTrapsManager = PrivacyTrapsManager.with(application)
        // Privacy data is first set from the current consent record. The listener then replaces it
        // on each consent change. Each call to init registers another listener.
        VASAds.setPrivacyData(privacyTrapsManager.currentConsentRecord.toPrivacyData())
        privacyTrapsManager.registerConsentListener(object : IAnyAccountConsentListener {
            override fun onConsentChanged(consentRecord: ConsentRecord?) {
                VASAds.setPrivacyData(consentRecord.toPrivacyData())
            }
        })
    }

    /**
     * Always produces a "ccpa" entry, whose "us_privacy" value is null when the record or its
     * "iabCCPA" entry is missing. A "gdpr" entry is added only when "iab" is non-empty. For
     * example, a record with a non-empty "iab" gives both keys, while a null record gives only
     * "ccpa".
     */
    private fun ConsentRecord?.toPrivacyData(): Map<String, Any> {
        val consentMap = this?.toMap()
        val hashMap = HashMap<String, Any>()
        if (consentMap?.get("iab")?.isNotEmpty() == true) {
            hashMap["gdpr"] = mapOf("consentMap" to mapOf("iab" to consentMap["iab"]))
        }
        hashMap["ccpa"] = mapOf("us_privacy" to consentMap?.get("iabCCPA"))
        return hashMap
    }

    /**
     * Banner slot size, passed unchanged to AdSize through getAdSizes.
     */
    private const val BANNER_AD_WIDTH = 300
    private const val BANNER_AD_HEIGHT = 50

    /**
     * Rectangle slot size; it is as wide as the banner but five times as tall.
     */
    private const val RECTANGLE_AD_WIDTH = 300
    private const val RECTANGLE_AD_HEIGHT = 250

    private fun printDebugInformation(application: Application) {
    }

    /**
     * Always logs the message as an error. The toast is posted to the main thread because SDK
     * callbacks may arrive on another thread, and it shows only when DEBUG is set.
     */
    internal fun printAdLoadError(context: Context, errorMessage: String) {
        if (DEBUG) {
            uiHandler.post { Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show() }
        }

        Log.e(TAG, errorMessage)
    }

    /**
     * Logs at debug level under TAG, regardless of the DEBUG flag.
     */
    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    /**
     * While this is false, printAdLoadError never shows a toast.
     */
    private const val DEBUG = false
}
