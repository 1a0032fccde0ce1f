package com.dratemex.mobile.client.android.unifiedplayer

import android.content.Context
import com.dratemex.mobile.client.android.unifiedplayer.ui.UnifiedPlayerSdk
import com.dratemex.mobile.client.android.videoconfig.config.FeatureManager

/**
 * Starts ad measurement (the OM SDK) once per process, as the feature settings and the user's
 * privacy choices allow (see [InnerInitializer]), and tells whether it runs.
 */
class OMSDKInitializer private constructor() {

    @Volatile
    private var active = false

    /** Starts the OM SDK (once per process) and then runs [onInitialized]. */
    fun initialize(featureManager: FeatureManager, context: Context, siteId: String, onInitialized: () -> Unit) {
        if (!wasOneTimeInitializationInvoked) {
            wasOneTimeInitializationInvoked = true
            active = InnerInitializer(featureManager, context, siteId, LogWarning { affectedSiteId, reason, errorCode ->
                UnifiedPlayerSdk.instance.logWarning(affectedSiteId, reason, errorCode)
            }).innerInitialize()
        }
        onInitialized()
    }

    fun isOMSDKActive(): Boolean = active

    /** The OM state sent with the video requests: 1 running, 0 not. */
    fun getOMStatus(): Int = if (active) 1 else 0

    companion object {
        @JvmField
        val INSTANCE = OMSDKInitializer()

        @JvmStatic
        var wasOneTimeInitializationInvoked = false
            private set
    }
}
