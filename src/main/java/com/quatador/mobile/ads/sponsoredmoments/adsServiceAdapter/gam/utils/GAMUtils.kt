package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdUnitConfig
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.axid.AxidFeatureConfig
import com.quatador.mobile.ads.sponsoredmoments.models.gam.ConnectIdFeatureConfig
import com.quatador.mobile.ads.sponsoredmoments.models.gam.LiveIntentFeatureConfig
import com.quatador.mobile.ads.sponsoredmoments.models.gam.LiveRampFeatureConfig
import com.quatador.mobile.ads.sponsoredmoments.utils.CustomTargetingKeys
import com.quatador.mobile.ads.sponsoredmoments.utils.PageContextCustomsParams
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooFeatureConfig
import com.quatador.mobile.analytics.OathAnalytics
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.TargetingParams

/**
 * GAM helpers of the sponsored-moments SDK: starting the GAM SDK (and Prebid), what each ad unit
 * asks GAM for (banner, native, edge-to-edge and sizes), the custom targeting of a request, and
 * the Prebid settings of header bidding.
 */
open class GAMUtils {

    val mTag: String = "GAMUtils"

    /** GAM-side telemetry events (the UPS AXID client). */
    enum class GAMEvents(val eventName: String) {
        GAM_UPS_RESPONSE_FETCHED("gam_ups_response_fetched"),
        GAM_UPS_REQUEST_FAILED("gam_ups_request_failed"),
        GAM_UPS_RESPONSE_FAILED("gam_ups_response_failed"),
        GAM_UPS_UNKNOWN_ERROR("gam_ups_unknown_error"),
    }

    /** Starts the GAM SDK (the listener logs how long it took) and, with header bidding on, Prebid. */
    open fun prepareGamInit(context: Context, analytics: Analytics, prebidUtils: PrebidUtils) {
        MobileAds.initialize(context, GamInitListener(Global.shared.timeProvider.currentTimeMillis(), this, analytics))
        if (SMAdManager.getInstance().isPrebidEnabled) {
            prebidUtils.initializePrebidSdk(context, analytics)
        }
    }

    private fun displayTemplate(adUnitString: String): SMAdUnitConfig.SMAdUnitTemplate? =
        SMAdManager.getInstance().getAdUnitConfig(adUnitString)
            ?.getConfiguredTemplate(SMAdUnitConfig.SMAdUnitFormat.ADUNIT_FORMAT_DISPLAY_CARD)

    /** A GAM display unit whose display card is not an edge-to-edge template. */
    fun isBannerSupported(adUnitString: String): Boolean {
        val config = SMAdManager.getInstance().getAdUnitConfig(adUnitString) ?: return false
        return config.adUnitType == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_GAM_DISPLAY && !isEdgeToEdgeSupported(adUnitString)
    }

    fun isNativeSupported(adUnitString: String): Boolean =
        SMAdManager.getInstance().getAdUnitConfig(adUnitString)?.adUnitType == SMAdUnitConfig.SMAdUnitType.ADUNIT_TYPE_GAM_NATIVE

    fun isEdgeToEdgeSupported(adUnitString: String): Boolean = displayTemplate(adUnitString) in E2E_TEMPLATES

    /** A size outside the standard IAB banner sizes. */
    fun isCustomAdSize(adSize: AdSize): Boolean = STANDARD_SIZES.none { it.width == adSize.width && it.height == adSize.height }

    /**
     * An edge-to-edge unit takes the full-width creative sizes of its template on top of the sizes
     * its config names (those already asked for are not added twice).
     */
    fun addPreDefinedAdSizeForE2ETemplate(adUnitString: String, adUnitQueueName: String, adSizeList: ArrayList<AdSize>) {
        val template = displayTemplate(adUnitQueueName.ifEmpty { adUnitString }) ?: displayTemplate(adUnitString)
        if (template !in E2E_TEMPLATES) return
        for (size in E2E_SIZES) {
            if (adSizeList.none { it.width == size.width && it.height == size.height }) {
                adSizeList.add(size)
            }
        }
    }

    /** The sizes Prebid may bid on: those of the list that the remote config's Prebid size list holds. */
    fun filterPrebidSupportedAdSizes(adSizeList: List<AdSize>): Array<AdSize> {
        val supported = SMAdManager.getInstance().gamCustomSizeList ?: return emptyArray()
        return adSizeList.filter { size -> supported.any { it.width == size.width && it.height == size.height } }.toTypedArray()
    }

    /** The custom targeting the ad unit's config sets (key to values). */
    fun getCustomTargeting(adUnitString: String): Map<String, List<String>> {
        val config = SMAdManager.getInstance().getAdUnitConfig(adUnitString) ?: return emptyMap()
        val targeting = HashMap<String, List<String>>()
        config.appCustomInstrumentations.forEach { (key, value) -> targeting[key] = arrayListOf(value) }
        return targeting
    }

    /** The app-wide targeting of a request: the experiment buckets the app is in. */
    fun getGamAdInstrumentationCustomTargeting(adUnitString: String, context: Context): Map<String, String> {
        val targeting = HashMap<String, String>()
        val buckets = SMAdManager.getInstance().bucketIds
        if (!buckets.isNullOrEmpty()) {
            targeting[CustomTargetingKeys.BUCKET.targetingKey] = buckets.joinToString(",")
        }
        return targeting
    }

    /** The app-wide targeting plus the article's page context (page type, url, editorial tags ...). */
    @JvmName("getGamAdInstrumentationWithPageContext")
    internal fun getGamAdInstrumentationWithPageContext(
        adUnitString: String,
        context: Context,
        pageContext: PageContextCustomsParams?,
    ): Map<String, String> {
        val targeting = HashMap(getGamAdInstrumentationCustomTargeting(adUnitString, context))
        if (pageContext != null) {
            for (key in CustomTargetingKeys.values()) {
                targeting.putAll(pageContext.getPageContextAttributeMap(key))
            }
        }
        return targeting
    }

    /** Prebid's request timeout (ms). */
    fun prebidTimeout(timeoutMillis: Int) {
        PrebidMobile.setTimeoutMillis(timeoutMillis)
    }

    /** How long Prebid waits for a winning creative to load (ms). */
    fun prebidCreativeLoadTimeout(timeoutMillis: Int) {
        PrebidMobile.setCreativeFactoryTimeout(timeoutMillis)
    }

    /** The app's identity in Prebid's requests (its bundle and version as custom headers). */
    fun setPrebidHeader() {
        val headers = HashMap<String, String>()
        SMAdManager.getInstance().bundleId?.let { headers["X-App-Bundle"] = it }
        SMAdManager.getInstance().appVersion?.let { headers["X-App-Version"] = it }
        PrebidMobile.setCustomHeaders(headers)
    }

    /** Whether Prebid sends the SharedID user id, as the app and the remote config allow. */
    fun setSendSharedId() {
        TargetingParams.setSendSharedId(SMAdManager.getInstance().enableSharedId)
    }

    /** With pass-through on, the GAM targeting also goes to the Prebid bidders. */
    fun prebidSetKvPassThrough(adUnit: BannerAdUnit, customTargeting: Map<String, List<String>>) {
        if (!SMAdManager.getInstance().enablePBPassthrough) return
        customTargeting.forEach { (key, values) -> values.forEach { adUnit.addExtData(key, it) } }
    }

    /** The AXID manager's remote settings, looked up by key in the four feature configs. */
    fun createYAxidFeatureConfigProvider(
        axidFeatureConfig: AxidFeatureConfig?,
        liveIntentFeatureConfig: LiveIntentFeatureConfig?,
        liveRampFeatureConfig: LiveRampFeatureConfig?,
        connectIdFeatureConfig: ConnectIdFeatureConfig?,
    ): YahooFeatureConfig {
        val values = HashMap<String, Any?>()
        axidFeatureConfig?.let { values.putAll(it.toMap()) }
        liveIntentFeatureConfig?.let { values.putAll(it.toMap()) }
        liveRampFeatureConfig?.let { values.putAll(it.toMap()) }
        connectIdFeatureConfig?.let { values.putAll(it.toMap()) }
        return object : YahooFeatureConfig {
            override fun getBoolean(key: String, defaultValue: Boolean): Boolean = values[key] as? Boolean ?: defaultValue

            override fun getLong(key: String, defaultValue: Long): Long = (values[key] as? Number)?.toLong() ?: defaultValue

            override fun getDouble(key: String, defaultValue: Double): Double = (values[key] as? Number)?.toDouble() ?: defaultValue

            override fun getString(key: String, defaultValue: String): String = values[key] as? String ?: defaultValue

            @Suppress("UNCHECKED_CAST")
            override fun <T> getObject(key: String, defaultValue: T): T = values[key] as? T ?: defaultValue
        }
    }

    companion object {
        private val E2E_TEMPLATES = setOf(
            SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E,
            SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E_DEFAULT,
            SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E_HORIZON_MOBILE,
            SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E_LIGHTHOUSE,
            SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E_OVERHANG,
            SMAdUnitConfig.SMAdUnitTemplate.ADUNIT_TEMPLATE_GAM_E2E_SPOTLIGHT,
        )

        /** The full-width edge-to-edge creatives: a 16:9 and a 9:16 card. */
        private val E2E_SIZES = listOf(AdSize(320, 180), AdSize(320, 569))

        private val STANDARD_SIZES = listOf(
            AdSize(320, 50), AdSize(320, 100), AdSize(300, 250), AdSize(468, 60), AdSize(728, 90), AdSize(160, 600),
        )

        @JvmStatic
        fun logGAMTelemetryEvent(event: GAMEvents, params: Map<String, Any?>?) {
            OathAnalytics.logTelemetryEvent(event.eventName, params ?: emptyMap<String, Any?>(), false)
        }
    }
}
