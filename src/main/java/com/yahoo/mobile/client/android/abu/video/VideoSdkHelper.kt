/*
 * Initializes the video SDK singleton with the caller's Config, then attaches a fixed, enabled
 * content gateway configuration that is built lazily on first use and reused.
 */
package com.yahoo.mobile.client.android.abu.video

import android.app.Application

import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.ContentGatewayConfig
import com.yahoo.mobile.client.android.yvideosdk.YVideoSdk

object VideoSdkHelper {

    private const val TAG = "VideoSdkHelper"

    fun initVideoSDK(application: Application, config: Config) {
        YVideoSdk.getInstance().also {
            it.init(application, config.siteId, config.yvapId, config.devType, VideoSdkInitCallback())
            // Runs after init, so the gateway config is applied to an SDK that already has its
            // site and device settings.
            it.setContentGatewayInfo(contentGatewayConfig)
        }
    }

    // The second constructor argument keeps its default value
    private val contentGatewayConfig: ContentGatewayConfig by lazy {
        ContentGatewayConfig("twmedia:app_news", enabled = true)
    }

    data class Config(val siteId: String, val devType: String, val yvapId: Int)
}
