package com.dratemex.mobile.client.android.sapiMediaItemProvider.config

import android.content.Context
import android.os.Handler
import com.dratemex.mobile.client.android.mediaitemprovider.utils.BucketGroup
import com.dratemex.mobile.client.android.videoconfig.OathVideoConfig
import com.dratemex.mobile.client.android.videoconfig.config.FeatureManager
import com.yahoo.mobile.client.android.adevtprocessors.AdEventProcessorsInit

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
