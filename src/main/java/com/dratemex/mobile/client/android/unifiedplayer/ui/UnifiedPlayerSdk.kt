/*
 * Holds a single SDK object that sets up video playback configuration, analytics and ad
 * measurement for an app, then tells the caller when remote feature config is ready. Calling init
 * validates the site and device type, builds the feature provider and manager, video config,
 * Snoopy logging, the ad event processors and the media item provider config, and starts the
 * identifier manager. The feature provider later calls configSetupListener; the first call that
 * finds config finished sets the initialized flag, starts OMSDK and PAL, fills
 * PlayerConfig.DEFAULT and installs the player config factory. That factory then attaches
 * analytics, OMSDK, HLS and Comscore pieces to each player as the player repository configures it.
 */
package com.dratemex.mobile.client.android.unifiedplayer.ui

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.text.TextUtils
import android.util.Log

import androidx.annotation.OptIn
import androidx.annotation.VisibleForTesting
import androidx.media3.common.util.UnstableApi

import com.comscore.streaming.StreamingAnalytics
import com.google.gson.Gson
import com.quatador.mobile.ads.yahooaxidmanager.YahooAxidManager
import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.comscore.ComscoreExtent
import com.dratemex.mobile.client.android.comscore.SnoopyEmitter
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.mediaitemprovider.pal.NoOpLoaderWrapper
import com.dratemex.mobile.client.android.mediaitemprovider.pal.PalLoaderWrapper
import com.dratemex.mobile.client.android.mediaitemprovider.utils.BucketGroup
import com.dratemex.mobile.client.android.om.AdSessionWrapperFactoryRepository
import com.dratemex.mobile.client.android.player.PlayerConfig
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.VDMSPlayerImpl
import com.dratemex.mobile.client.android.player.error.ErrorCode
import com.dratemex.mobile.client.android.player.ui.PlayerRepository
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.ContentGatewayConfig
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.SapiOkHttp
import com.dratemex.mobile.client.android.sapiMediaItemProvider.utils.RandomGenerator
import com.dratemex.mobile.client.android.unifiedplayer.OMSDKInitializer
import com.dratemex.mobile.client.android.unifiedplayer.YahooAxidManagerUtil
import com.dratemex.mobile.client.android.videoconfig.OathVideoConfig
import com.dratemex.mobile.client.android.videoconfig.config.FeatureManager
import com.dratemex.mobile.client.android.videoconfig.config.FeatureProvider
import com.dratemex.mobile.client.android.videoconfig.config.OathFeatureProvider
import com.yahoo.mobile.client.android.BCVideoAnalytics
import com.yahoo.mobile.client.android.OathVideoAnalytics
import com.yahoo.mobile.client.android.OathVideoAnalyticsConfig
import com.yahoo.mobile.client.android.OathVideoAnalyticsCopy
import com.yahoo.mobile.client.android.adevtprocessors.AdEventProcessorsInit
import com.yahoo.mobile.client.android.adevtprocessors.processors.VastEventProcessorImpl
import com.yahoo.mobile.client.android.hlslivemidroll.HlsLiveMidrollSingleAdTelemetryProcessorFactory
import com.yahoo.mobile.client.android.pal.RealLoaderWrapper
import com.yahoo.mobile.client.android.yvideosdk.analytics.SnoopyManager

import java.util.Locale

/**
 * The UnifiedPlayerSdk initializes the VideoSdk and OmSDK, reports results to Analytics and can
 * throw a failure if something goes wrong during initialization
 */

class UnifiedPlayerSdk {
    /**
     * Assigned in init, or through setConfig in tests; reading it before either throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var oathVideoConfig: OathVideoConfig

    private lateinit var adEventProcessorsInit: AdEventProcessorsInit

    /**
     * The Application passed to init; each call to init replaces it, even when the SDK is already
     * initialized.
     */
    internal lateinit var context: Context
    private var configListener: UnifiedPlayerSdkConfigListener? = null

    /**
     * Set only after both init arguments pass validation; Snoopy warnings and analytics configs
     * use it as the site and app name.
     */
    private var siteId: String = ""
    /**
     * Becomes true only inside configSetupListener.onComplete, so the early return in init applies
     * only after config setup has finished once.
     */
    private var initialized = false
    internal lateinit var featureProvider: OathFeatureProvider
    private lateinit var snoopyManager: SnoopyManager
    lateinit var featureManager: FeatureManager

    private val sapiConfig = SapiMediaItemProviderConfig.getInstance()
    /**
     * Stays a NoOpLoaderWrapper unless PAL analytics is enabled and constructing RealLoaderWrapper
     * succeeds.
     */
    private var palLoaderWrapper: PalLoaderWrapper = NoOpLoaderWrapper()

    /**
     * One started background thread whose looper is shared by every SnoopyManager made here and by
     * sapiConfig.
     */
    private val backgroundHandler =
        HandlerThread("UnifiedPlayerSdk Background", Process.THREAD_PRIORITY_BACKGROUND).let {
            RandomGenerator()
            it.start()
            Handler(it.looper)
        }

    private fun parseHlsExtXDateRangeCuePrefixes() {
        // Gson maps the feature manager's JSON string onto HlsExtXDateRangeCuePrefix; a malformed
        // string, or a null result from a missing string, throws, and onComplete catches it
        // without setting the parsed prefixes.
        val hlsExtXDateRangeCuePrefix =
            Gson().fromJson(featureManager.hlsExtXDaterangePrefixes, HlsExtXDateRangeCuePrefix::class.java)
        val prefixes = hlsExtXDateRangeCuePrefix.hlsExtXDataRangeCuePrefixes
        featureManager.setParsedHlsExtXDateRangeCuePrefixes(prefixes)
        Log.d(TAG, "Setting HlsExtXDatRangeCuePrefixes to $prefixes")
    }

    /**
     * Invoked by the feature provider built in init, so it depends on featureManager, context and
     * siteId already being assigned there.
     */
    private val configSetupListener: FeatureProvider.ConfigSetupListener =
        object : FeatureProvider.ConfigSetupListener {
            @OptIn(UnstableApi::class)
            override fun onComplete() {
                Log.d(
                    TAG,
                    """
                    UnifiedPlayerSdk onCompleted entered. getFeatureManager().isConfigFinished()=
                    ${featureManager.isConfigFinished} isInitialized= $initialized
                """.trimIndent()
                )
                // The initialized guard makes this body run at most once, even if the provider
                // reports completion repeatedly.
                if (featureManager.isConfigFinished && !initialized) {
                    initialized = true
                    Log.d(TAG, "Initializing OMSDK")

                    // The OMSDK initializer tracks its own one-time attempt, so a second SDK setup
                    // in the same process does not start it again.
                    if (OMSDKInitializer.wasOneTimeInitializationInvoked) {
                        Log.d(TAG, "skipping omsdk initialization as it was already attempted")
                    } else {
                        // The callback records the OM status in sapiConfig once the initializer
                        // invokes it.
                        OMSDKInitializer.INSTANCE.initialize(featureManager, context, siteId) {
                            sapiConfig.setOm(OMSDKInitializer.INSTANCE.getOMStatus())
                        }
                    }

                    // Runs before the player config is filled so the player repository already
                    // holds the PAL wrapper when players are configured.
                    initializePal()

                    try {
                        parseHlsExtXDateRangeCuePrefixes()
                    } catch (e: Exception) {
                        TinyLoggerBase.logE(
                            TAG, "failed initializeHlsExtXDateRangeCuePrefixes", e
                        )
                    }
                    // Also recorded here so sapiConfig gets an OM status on the path where OMSDK
                    // initialization was skipped.
                    sapiConfig.setOm(OMSDKInitializer.INSTANCE.getOMStatus())
                    // Installs OathAnalyticsPlayerConfigFactory in the player repository; from now
                    // on every configured player gets the analytics listeners.
                    setOathPlayerUiAnalytics(
                        OathVideoAnalyticsConfig.builder()
                            .setAppName(siteId)
                            .setHostName(featureManager.logVideoDirectUrl)
                            .build()
                    )

                    // PlayerConfig.DEFAULT is a shared object, so these setters change the
                    // defaults that onConfigurePlayer later reads, such as exoMaxAdsBitRateBps.
                    val playerConfig: PlayerConfig = PlayerConfig.DEFAULT

                    playerConfig.setHlsManifestExtXDateRangeCuePrefixes(
                        featureManager.parsedHlsExtXDateRangeCuePrefixes
                    )
                    playerConfig.setSurfaceWorkaroundDeviceList(
                        featureManager.surfaceWorkaroundDeviceList
                    )

                    playerConfig.setHlsManifestProcessingEnabled(
                        featureManager.isHlsManifestProcessingEnabled
                    )

                    playerConfig.setAllowClosedCaptionFakeTrack(
                        featureManager.allowClosedCaptionFakeTrack
                    )

                    // Feature values are in kilobits per second and the player wants bits per
                    // second, e.g. 2000 kbps becomes 2,000,000 bps.
                    playerConfig.exoMaxAdsBitRateBpsWifi =
                        featureManager.wifiMaxBitrateKbpsForAds * 1000
                    playerConfig.exoMaxAdsBitRateBpsCellular =
                        featureManager.meteredNetworkMaxBitrateKbpsForAds * 1000
                    // The general ads cap takes the Wi-Fi value, not the cellular one.
                    playerConfig.exoMaxAdsBitRateBps =
                        featureManager.wifiMaxBitrateKbpsForAds * 1000

                    playerConfig.setWarnThresholdForPlaybackReqMs(
                        featureManager.warnThresholdForPlaybackRequestMs
                    )

                    playerConfig.setImaVastLoadTimeOutMs(featureManager.imaVastLoadTimeoutMs)
                    playerConfig.setImaMediaLoadTimeOutMs(featureManager.imaMediaLoadTimeoutMs)
                    playerConfig.setCancelAdDuringTransition(featureManager.cancelAdDuringTransition)
                    playerConfig.setSpecialHandlingForOverlayAds(
                        featureManager.specialHandlingForOverlayAds
                    )

                    playerConfig.setHandlingVolumeKeyPress(featureManager.handlingVolumeKeyPress)
                    playerConfig.setPlayerPrepareInBackground(featureManager.playerPrepareInBackground)
                    playerConfig.setCancelAd(featureManager.cancelAd)

                    // The listener hears about completion only after every default above is set.
                    configListener?.onSetupComplete()
                    Log.d(TAG, "UnifiedPlayerSdk onCompleted finished")
                }
            }

            private fun initializePal() {
                // The PAL flag stored in sapiConfig is 2 when disabled, 1 when the loader was
                // built, and left unchanged when loading throws.
                if (!featureManager.isPalAnalyticsEnabled) {
                    // force no fill
                    sapiConfig.setPal(2)
                } else {
                    val startTime = System.currentTimeMillis()
                    try {
                        palLoaderWrapper = RealLoaderWrapper(context)
                        // force fill
                        sapiConfig.setPal(1)
                    } catch (ex: Exception) {
                        logWarning(siteId, "$ex Unable to load PAL", "40") // no pal fill
                        Log.w(TAG, "Unable to load PAL")
                    } finally {
                        val endTime = System.currentTimeMillis()
                        Log.d(TAG, "init PAL time ms =" + (endTime - startTime))
                    }
                }
                // Runs on every branch, so the repository holds either the real wrapper or the
                // no-op default.
                PlayerRepository.INSTANCE.setPalLoaderWrapper(palLoaderWrapper)
            }
        }

    /**
     * All errors must be logged to Snoopy, then throw a RuntimeException from here.
     * Only call this from a point where it is acceptable to get a crash as this will stop this SDK from being initialized.
     *
     * @param reason message describing what went wrong
     * @param errorCode VSDK internal error code associated with the problem, see snoopy documentation
     */
    @InternalApi
    @Throws(IllegalArgumentException::class)
    fun failWith(siteId: String, reason: String, errorCode: String) {
        // The warning goes out before the throw, so Snoopy sees the reason even though init stops
        // here.
        logWarning(siteId, reason, errorCode)
        throw IllegalArgumentException(reason)
    }

    internal fun getUserAgent(devType: String): String {
        // The feature string is used as a format pattern: its first placeholder gets OS release,
        // model and device joined by "; ", and its second gets the device word.
        val sapiUserAgent = featureManager.newSapiUserAgent
        // Any devType containing "tablet", e.g. "tablet-android", leaves the device word empty;
        // any other value, e.g. "smartphone", gives "Mobile".
        val device = if (devType.contains("tablet")) "" else "Mobile"
        return String.format(
            sapiUserAgent,
            Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + Build.DEVICE,
            device
        )
    }

    /**
     * @param siteId       siteId to identify the end product
     * @param devType      adi devType (all lower-case) to be used for the streaming ad request
     * @param unifiedPlayerSdkConfigListener will be called when config setup has completed
     */
    @JvmOverloads
    @Throws(IllegalArgumentException::class)
    fun init(
        application: Application,
        siteId: String,
        devType: String,
        unifiedPlayerSdkConfigListener: UnifiedPlayerSdkConfigListener
    ) {
        Log.e(TAG, "init called")

        context = application
        configListener = unifiedPlayerSdkConfigListener

        // On a repeat call after setup has completed, the new listener is notified at once and the
        // new arguments are only logged, not applied.
        if (initialized) {
            configListener!!.onSetupComplete()
            Log.w(
                TAG,
                String.format(
                    Locale.US,
                    "VideoSDK already initialized, trying to re-init with siteId=%s, devType=%s",
                    siteId,
                    devType
                )
            )
            return
        }

        // A shared buffer is safe here because the first failing check throws, so at most one
        // reason is appended.
        val reason = StringBuffer("Failed to load video with reason: ")
        if (TextUtils.isEmpty(devType)) {
            // devType is checked before siteId, so when both are empty the devType failure with
            // code 29 is the one thrown.
            failWith(siteId, reason.append("Invalid devType: ").append(devType).toString(), "29")
        }
        if (TextUtils.isEmpty(siteId)) {
            failWith(siteId, reason.append("Invalid siteId: ").append(siteId).toString(), "28")
        }

        // Stored only after validation, so a failed init leaves the previous siteId in place.
        this.siteId = siteId

        featureProvider = OathFeatureProvider(
            context.applicationContext,
            configSetupListener,
            "vsdk-android",
            "11.8.0"
        )

        featureManager =
            FeatureManager(context.applicationContext, featureProvider)

        // Both the flag's current value and a lambda that re-reads it are passed, so the crash
        // handling can follow later changes to the flag instead of fixing it at init time.
        initTopLevelCrashManagerAdapterExceptionHandling(
            TinyLoggerBase.INSTANCE,
            featureManager.tinyRateLimitingLoggerConfig,
            featureManager.isCrashManagerEnabled,
            { featureManager.isCrashManagerEnabled }
        )

        oathVideoConfig = OathVideoConfig(
            context.applicationContext,
            1,
            featureManager
        )

        oathVideoConfig.setAppParameters(siteId, devType)
        val config =
            OathVideoAnalyticsConfig.builder()
                .setAppName(siteId)
                .setHostName(featureManager.logVideoDirectUrl)
                .build()
        // This SnoopyManager backs logWarning; until this line runs, logWarning cannot reach
        // Snoopy and only logs locally.
        snoopyManager = SnoopyManager(config, backgroundHandler)

        adEventProcessorsInit =
            AdEventProcessorsInit(
                context,
                featureManager,
                snoopyManager,
                oathVideoConfig
            )

        // Must follow adEventProcessorsInit and oathVideoConfig creation because both are handed
        // into the shared media item provider config.
        sapiConfig.init(
            featureManager,
            oathVideoConfig,
            "11.8.0",
            backgroundHandler,
            context.applicationContext.packageName,
            adEventProcessorsInit
        )
        sapiConfig.setImaSapiBreakFactory(adEventProcessorsInit)

        // SapiOkHttp is built from the config initialized just above, and its client is then
        // shared with the player repository.
        SapiOkHttp.init(SapiMediaItemProviderConfig.getInstance())
        PlayerRepository.INSTANCE.setOkHttpClient(SapiOkHttp.getInstance().client)

        sapiConfig.setBucketGroup(BucketGroup.PROD)
        sapiConfig.setOathVideoConfig(oathVideoConfig)

        val axidManagerConfig = YahooAxidManagerUtil.getYahooAxidConfig()

        YahooAxidManager.initialize(context, axidManagerConfig)
    }

    val isInitialized: Boolean
        get() = initialized

    @VisibleForTesting
    fun getConfig(): OathVideoConfig {
        return oathVideoConfig
    }

    @VisibleForTesting
    fun setConfig(videoConfig: OathVideoConfig) {
        this.oathVideoConfig = videoConfig
    }

    /**
     * Sends a Snoopy warning tagged "V" for the given site, with an error code built from the
     * fixed parts "C", "S", "0" and the caller's code.
     */
    fun logWarning(affectedSiteId: String, reason: String, errorCode: String) {
        // Any exception while building or sending, including snoopyManager not yet being assigned,
        // is caught and logged, so callers such as failWith still reach their own throw.
        try {
            val paramBuilder =
                SnoopyManager.ParamBuilder.newInstance()
                    .withParam(SnoopyManager.Params.EVENT_TAG_KEY, "V")
                    .withParam(SnoopyManager.Params.SITE, affectedSiteId)
            val snoopyErrorCode: String = ErrorCode.createErrorCode("C", "S", "0", errorCode)
            snoopyManager.logWarn(paramBuilder, snoopyErrorCode, reason)
        } catch (e: Exception) {
            // ignore
            Log.w(TAG, "error while logging warning to snoopy: $e")
        }
    }

    @InternalApi
    fun possiblyConfigureComscoreOnPlayer(player: VDMSPlayer) {
        try {
            if (featureManager.isNewComscoreImplEnabled) {
                // Checking for an existing Comscore listener keeps repeated configuration of one
                // player from attaching a second one.
                if (player.telemetryListeners.none { it is ComscoreExtent.ComscoreTelemetryListener }) {
                    ComscoreExtent(player, StreamingAnalytics(), object : SnoopyEmitter {
                        // Runtime errors inside the Comscore extension are reported as warnings
                        // with code 40 instead of being rethrown.
                        override fun logSnoopyWarning(e: Throwable) {
                            logWarning(
                                siteId,
                                "$e Exception in ComscoreExtent",
                                "40"
                            )
                        }
                    })
                }
            }
        } catch (t: Throwable) {
            // Throwable is caught, not only Exception, so errors from a missing Comscore library
            // are reported with code 39 instead of crashing player setup.
            logWarning(
                siteId,
                "$t Unable to load Comscore analytics",
                "39"
            )
            Log.w(TAG, "Comscore missing", t)
        }
    }

    fun setContentGatewayInfo(contentGatewayData: ContentGatewayConfig) {
        // Writes straight to the shared media item provider config; it does not depend on init
        // having run.
        SapiMediaItemProviderConfig.getInstance().setCgConfigurationForRecommendedCall(
            contentGatewayData
        )
    }

    /**
     * Inner class, so it reads the outer featureManager, featureProvider, oathVideoConfig, context
     * and backgroundHandler each time a player is configured.
     */
    inner class OathAnalyticsPlayerConfigFactory(private val config: OathVideoAnalyticsConfig) :
        PlayerRepository.PlayerConfigFactory {
        /**
         * Holds the listener created by the most recent call that had to add one; when a player
         * already had one, this keeps its earlier value.
         */
        var oathVideoAnalytics: OathVideoAnalytics? = null

        @OptIn(UnstableApi::class)
        override fun onConfigurePlayer(player: VDMSPlayer, playerView: PlayerView) {
            // A fresh SnoopyManager per configured player, all sharing the SDK's background
            // handler.
            val snoopyManager = SnoopyManager(config, backgroundHandler)

            // Each listener type is checked before adding, so configuring the same player again
            // adds no duplicates.
            val isOathVideoAnalyticsAttached =
                player.telemetryListeners.any { it is OathVideoAnalytics }

            if (!isOathVideoAnalyticsAttached) {
                oathVideoAnalytics = OathVideoAnalytics(config, null, snoopyManager)
                player.addTelemetryListener(oathVideoAnalytics!!)
            }

            val isBcVideoAnalyticsAttached =
                player.telemetryListeners.any { it is BCVideoAnalytics }
            if (!isBcVideoAnalyticsAttached) {
                player.addTelemetryListener(BCVideoAnalytics())
            }

            if (featureManager.isAnalyticsViaPlayerTelemetry) {
                val alreadyAdded = player.telemetryListeners.any {
                    it is OathVideoAnalyticsCopy
                }
                if (!alreadyAdded) {
                    player.addTelemetryListener(
                        OathVideoAnalyticsCopy(config, snoopyManager)
                    )
                }
            }

            // Takes the value that onComplete wrote into PlayerConfig.DEFAULT from the Wi-Fi ads
            // cap.
            player.setMaxAdsBitRateBps(PlayerConfig.DEFAULT.exoMaxAdsBitRateBps)

            // Built for every player, but used only by the HLS processor below.
            val vastEventProcessor = VastEventProcessorImpl(
                context, getUserAgent(
                    oathVideoConfig.devType
                )
            )

            // OM hooks apply only to VDMSPlayerImpl, since setIsOmEnabledProvider is called on
            // that type.
            if (OMSDKInitializer.INSTANCE.isOMSDKActive() && player is VDMSPlayerImpl) {
                try {
                    val isOmEnabledProvider = IsOMEnabledProviderImpl(featureManager)

                    player.setIsOmEnabledProvider(isOmEnabledProvider)
                    if (isOmEnabledProvider.isOMEnabled()) {
                        AdSessionWrapperFactoryRepository.handleAdSessionWrapperRequest(
                            player,
                            playerView
                        )
                    }
                } catch (ex: Exception) {
                    TinyLoggerBase.logE(TAG, "error configuringOMSDKonPlayer", ex)
                }
            }

            // Reads the flag from featureProvider itself rather than from featureManager.
            if (featureProvider.isHlsManifestProcessingEnabled) {
                try {
                    HlsLiveMidrollSingleAdTelemetryProcessorFactory(player, vastEventProcessor)
                } catch (ex: Exception) {
                    TinyLoggerBase.logE(TAG, "error initializing HLSProcessor", ex)
                }
            }

            // Errors are handled inside this call, so a Comscore failure does not skip the player
            // view setup that follows.
            possiblyConfigureComscoreOnPlayer(player)

            // The player view becomes the ad view provider only when ads are enabled on it.
            if (playerView.isAdEnabled) {
                player.setAdViewProvider(playerView)
            }
            // OPSS gets both the feature manager's and the video config's debug text.
            playerView.initializeOpss(featureManager.isOPSSEnabled)
            playerView.setOPSSPlayerConfigText(featureManager.debugInfo)
            playerView.setOPSSContextConfigText(oathVideoConfig.debugInfo)
        }

        override fun onPlayerRelease(player: VDMSPlayer) {
            // Nothing was registered with the ad session repository when OMSDK is inactive, so
            // there is nothing to remove.
            if (!OMSDKInitializer.INSTANCE.isOMSDKActive()) {
                return
            }
            try {
                AdSessionWrapperFactoryRepository.removeAdSessionWrapper(player)
            } catch (e: Exception) {
                TinyLoggerBase.logE(TAG, "OMSDK not provided", e)
            }
        }
    }

    /**
     * A null config clears the repository's factory, so players configured afterwards get none of
     * the setup above.
     */
    internal fun setOathPlayerUiAnalytics(config: OathVideoAnalyticsConfig?) {
        if (config == null) {
            PlayerRepository.INSTANCE.setPlayerConfigFactory(null)
        } else {
            PlayerRepository.INSTANCE.setPlayerConfigFactory(OathAnalyticsPlayerConfigFactory(config))
        }
    }

    interface UnifiedPlayerSdkConfigListener {
        fun onSetupComplete()
    }

    companion object {
        private const val TAG = "UnifiedPlayerSdk"
        /**
         * Created eagerly with the companion, so every caller of instance shares one SDK object
         * and one background thread.
         */
        val instance: UnifiedPlayerSdk = UnifiedPlayerSdk()

        const val RandomizedThrottlerBugPercentageBugLimit = 10000
    }
}
