package com.dratemex.mobile.client.android.sapiMediaItemProvider.config

import android.content.Context
import android.os.Build
import android.os.Handler
import android.provider.Settings
import com.dratemex.mobile.client.android.mediaitemprovider.utils.BucketGroup
import com.dratemex.mobile.client.android.videoconfig.OathVideoConfig
import com.dratemex.mobile.client.android.videoconfig.config.FeatureManager
import com.yahoo.mobile.client.android.adevtprocessors.AdEventProcessorsInit
import java.util.Locale

/**
 * What the video (SAPI) requests are made with: the SDK's settings and the app's identity, given
 * once by the SDK's init, and the values the SDK learns later (ad measurement and PAL state, the
 * app's ad id, the content gateway for recommendations). One shared instance.
 */
class SapiMediaItemProviderConfig private constructor() {

    lateinit var featureManager: FeatureManager
        private set
    lateinit var oathVideoConfig: OathVideoConfig
        private set
    lateinit var context: Context
        private set
    var playerVersion: String = ""
        private set
    var packageName: String = ""
        private set
    var backgroundHandler: Handler? = null
        private set
    var adEventProcessorsInit: AdEventProcessorsInit? = null
        private set

    /** Whether the OM SDK (ad measurement) is on for the requests: 1 on, 0 off. */
    private var om: Int = 0
    /** The PAL (programmatic ad nonce) state sent with the requests: 1 fill, 2 no fill, 0 not set. */
    private var pal: Int = 0
    private var bucketGroup: BucketGroup = BucketGroup.PROD
    private var yvapAdId: Int = 0
    private var cgConfigurationForRecommendedCall: ContentGatewayConfig? = null

    fun getOm(): Int = om
    fun setOm(om: Int) { this.om = om }
    fun getPal(): Int = pal
    fun setPal(pal: Int) { this.pal = pal }
    fun getBucketGroup(): BucketGroup = bucketGroup
    fun setBucketGroup(bucketGroup: BucketGroup) { this.bucketGroup = bucketGroup }
    fun getYvapAdId(): Int = yvapAdId
    fun setYvapAdId(yvapAdId: Int) { this.yvapAdId = yvapAdId }
    fun getCgConfigurationForRecommendedCall(): ContentGatewayConfig? = cgConfigurationForRecommendedCall
    fun setCgConfigurationForRecommendedCall(config: ContentGatewayConfig?) { cgConfigurationForRecommendedCall = config }

    /** The video API's (SAPI) request URL; %s takes the comma-joined uuids (this machine by default). */
    var sapiBaseUrl: String = "http://localhost:9011/v1/video/sapi/streams/%s"

    /** The app's identity (site id, device type) as given to the SDK's init. */
    fun getSite(): String = oathVideoConfig.siteId
    fun getDevType(): String = oathVideoConfig.devType
    fun getDeviceManufacturer(): String = Build.MANUFACTURER
    /** "tablet" on a screen of 600dp or more at its narrowest, else "phone". */
    fun getDeviceClass(): String =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"
    fun getRegion(): String = Locale.getDefault().country

    /** The user opted out of personalised ads: the requests then carry no device id. */
    var isAdsOptOut: Boolean = false
    /** The device's id for the requests (the Android id of this app and user). */
    fun getEffectiveDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    /** The app's space id, sent with the requests for their tracking. */
    var applicationSpaceId: String = ""
    /** Whether the API may answer with EVP (encrypted video playback) streams, and the code to ask for. */
    var isEVPSupported: Boolean = false
    private var evpCode: String? = null
    fun getEVPCode(): String? = evpCode
    fun setEVPCode(code: String?) { evpCode = code }
    /** The CDN the streams are asked from; null lets the API choose. */
    var cdn: String? = null

    /** The cue id schemes of the ad breaks in live streams (new: with ad verification; old: preplay). */
    var newUplynkLiveBreakScheme: String = "urn:uplynk:omsdk:"
    var oldUplynkLiveBreakScheme: String = "urn:uplynk:preplay:"

    val isInitialized: Boolean get() = ::featureManager.isInitialized

    fun init(
        featureManager: FeatureManager,
        oathVideoConfig: OathVideoConfig,
        playerVersion: String,
        backgroundHandler: Handler,
        packageName: String,
        adEventProcessorsInit: AdEventProcessorsInit,
    ) {
        this.featureManager = featureManager
        this.oathVideoConfig = oathVideoConfig
        this.playerVersion = playerVersion
        this.backgroundHandler = backgroundHandler
        this.adEventProcessorsInit = adEventProcessorsInit
        this.packageName = packageName
        this.context = adEventProcessorsInit.context
    }

    fun setOathVideoConfig(oathVideoConfig: OathVideoConfig) {
        this.oathVideoConfig = oathVideoConfig
    }

    /** The factory of the break delegates that play the IMA ads of SAPI breaks. */
    fun setImaSapiBreakFactory(factory: AdEventProcessorsInit) {
        adEventProcessorsInit = factory
    }

    companion object {
        private val INSTANCE = SapiMediaItemProviderConfig()

        @JvmStatic
        fun getInstance(): SapiMediaItemProviderConfig = INSTANCE
    }
}
