package com.dratemex.mobile.client.android.videoconfig.config

import android.content.Context

/**
 * The video SDK's feature switches and limits, read from the [FeatureProvider] each time (so a
 * settings update applies at once), with the SDK's defaults. Values parsed once by the SDK
 * (HLS cue prefixes, the OM SDK whitelist) are kept here.
 */
class FeatureManager(private val context: Context, private val featureProvider: FeatureProvider) {

    val isConfigFinished: Boolean get() = featureProvider.isConfigFinished

    val hlsExtXDaterangePrefixes: String
        get() = featureProvider.getString("hlsExtXDaterangePrefixes", """{"hlsExtXDataRangeCuePrefixes":[]}""")

    var parsedHlsExtXDateRangeCuePrefixes: List<String> = emptyList()
        private set

    fun setParsedHlsExtXDateRangeCuePrefixes(prefixes: List<String>?) {
        parsedHlsExtXDateRangeCuePrefixes = prefixes ?: emptyList()
    }

    /** Whether fragmented MP4 streams are asked for beside the item's own format. */
    val isFMP4Enabled: Boolean get() = featureProvider.getBoolean("fmp4Enabled", false)

    /** The video analytics host (this machine by default). */
    val logVideoDirectUrl: String get() = featureProvider.getString("logVideoDirectUrl", "http://localhost:9010/")
    val surfaceWorkaroundDeviceList: List<String>
        get() = featureProvider.getString("surfaceWorkaroundDeviceList", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
    val isHlsManifestProcessingEnabled: Boolean get() = featureProvider.isHlsManifestProcessingEnabled
    val allowClosedCaptionFakeTrack: Boolean get() = featureProvider.getBoolean("allowClosedCaptionFakeTrack", false)
    val wifiMaxBitrateKbpsForAds: Int get() = featureProvider.getInt("wifiMaxBitrateKbpsForAds", 2500)
    val meteredNetworkMaxBitrateKbpsForAds: Int get() = featureProvider.getInt("meteredNetworkMaxBitrateKbpsForAds", 1000)
    val warnThresholdForPlaybackRequestMs: Long get() = featureProvider.getLong("warnThresholdForPlaybackRequestMs", 5000L)
    val imaVastLoadTimeoutMs: Int get() = featureProvider.getInt("imaVastLoadTimeoutMs", 5000)
    val imaMediaLoadTimeoutMs: Int get() = featureProvider.getInt("imaMediaLoadTimeoutMs", 8000)
    val cancelAdDuringTransition: Boolean get() = featureProvider.getBoolean("cancelAdDuringTransition", false)
    val specialHandlingForOverlayAds: Boolean get() = featureProvider.getBoolean("specialHandlingForOverlayAds", false)
    val handlingVolumeKeyPress: Boolean get() = featureProvider.getBoolean("handlingVolumeKeyPress", false)
    val playerPrepareInBackground: Boolean get() = featureProvider.getBoolean("playerPrepareInBackground", false)
    val cancelAd: Boolean get() = featureProvider.getBoolean("cancelAd", false)
    val isPalAnalyticsEnabled: Boolean get() = featureProvider.getBoolean("palAnalyticsEnabled", false)

    /** Two %s: "release; model; device" and the device kind ("Mobile" or empty). */
    val newSapiUserAgent: String
        get() = featureProvider.getString("newSapiUserAgent", "Mozilla/5.0 (Linux; Android %s) %s")

    val tinyRateLimitingLoggerConfig: com.dratemex.mobile.client.android.log.TinyRateLimitingLoggerConfig
        get() = com.dratemex.mobile.client.android.log.TinyRateLimitingLoggerConfig(
            windowMs = featureProvider.getLong("tinyLoggerWindowMs", 60_000L),
            maxBreadcrumbsPerWindow = featureProvider.getInt("tinyLoggerMaxBreadcrumbs", 100),
            maxErrorsPerWindow = featureProvider.getInt("tinyLoggerMaxErrors", 10),
        )

    val isCrashManagerEnabled: Boolean get() = featureProvider.getBoolean("crashManagerEnabled", false)
    val isNewComscoreImplEnabled: Boolean get() = featureProvider.getBoolean("newComscoreImplEnabled", true)
    val isAnalyticsViaPlayerTelemetry: Boolean get() = featureProvider.getBoolean("analyticsViaPlayerTelemetry", false)
    val isOPSSEnabled: Boolean get() = featureProvider.getBoolean("opssEnabled", false)
    val isOMEnabled: Boolean get() = featureProvider.getBoolean("omEnabled", true)

    /** Privacy: data goes to third parties (the OM SDK) only outside GDPR and without a US sale opt-out. */
    val isGDPR: Boolean get() = featureProvider.getBoolean("gdpr", false)
    val isCCPAEnabled: Boolean get() = featureProvider.getBoolean("ccpaEnabled", true)
    val isSellOptedOut: Boolean get() = featureProvider.getBoolean("sellOptedOut", false)

    /** JSON {"omsdkWhitelist": [...]} of the ad verification vendors the OM SDK may load. */
    val omSdkWhitelist: String get() = featureProvider.getString("omSdkWhitelist", """{"omsdkWhitelist":[]}""")
    var parsedWhitelist: List<String> = emptyList()

    /** The settings, one "key=value" a line, for the debug overlay. */
    val debugInfo: String
        get() = listOf(
            "configFinished=$isConfigFinished", "omEnabled=$isOMEnabled", "palEnabled=$isPalAnalyticsEnabled",
            "hlsManifestProcessing=$isHlsManifestProcessingEnabled", "newComscore=$isNewComscoreImplEnabled",
            "adsMaxKbpsWifi=$wifiMaxBitrateKbpsForAds", "adsMaxKbpsMetered=$meteredNetworkMaxBitrateKbpsForAds",
        ).joinToString("\n")

    companion object {
        const val KEY_HLS_MANIFEST_PROCESSING = "hlsManifestProcessingEnabled"
    }
}
