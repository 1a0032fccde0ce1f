package com.yahoo.mobile.client.android.yvideosdk

import android.app.Application

import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.ContentGatewayConfig
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig
import com.dratemex.mobile.client.android.unifiedplayer.ui.UnifiedPlayerSdk

/**
 * The app's entry to the video SDK: one shared instance that sets up [UnifiedPlayerSdk] for the
 * app's site and device type and hands the app's ad id (yvap) to the SAPI requests.
 */
class YVideoSdk private constructor() {

    @Throws(IllegalArgumentException::class)
    fun init(
        application: Application,
        siteId: String,
        yvapId: Int,
        devType: String,
        listener: UnifiedPlayerSdk.UnifiedPlayerSdkConfigListener
    ) {
        SapiMediaItemProviderConfig.getInstance().setYvapAdId(yvapId)
        UnifiedPlayerSdk.instance.init(application, siteId, devType, listener)
    }

    fun setContentGatewayInfo(contentGatewayConfig: ContentGatewayConfig) {
        UnifiedPlayerSdk.instance.setContentGatewayInfo(contentGatewayConfig)
    }

    companion object {
        private val INSTANCE = YVideoSdk()

        @JvmStatic
        fun getInstance(): YVideoSdk = INSTANCE
    }
}
