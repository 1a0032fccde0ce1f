package com.dratemex.mobile.client.android.videoconfig.config

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The video SDK's settings for one SDK name and version. They are kept on the device (shared
 * preferences named after the SDK and version, where the app or a config update writes them);
 * reading them completes at once and the listener is told on the main thread, as after a fetch.
 */
class OathFeatureProvider(
    context: Context,
    private val configSetupListener: ConfigSetupListener,
    sdkName: String,
    sdkVersion: String,
) : FeatureProvider() {

    private val preferences =
        context.getSharedPreferences("$sdkName-$sdkVersion", Context.MODE_PRIVATE)

    @Volatile
    private var finished = false

    override val isConfigFinished: Boolean
        get() = finished

    init {
        Handler(Looper.getMainLooper()).post {
            finished = true
            configSetupListener.onComplete()
        }
    }

    override fun rawValue(key: String): String? = preferences.all[key]?.toString()
}
