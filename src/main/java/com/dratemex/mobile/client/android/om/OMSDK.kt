package com.dratemex.mobile.client.android.om

import android.content.Context

/**
 * The video SDK's hold on the OM SDK (Open Measurement, ad viewability). The OM SDK library is
 * not part of this build, so activation records the application context and the SDK counts as
 * active for the player's ad sessions; no measurement script is run.
 */
object OMSDK {

    @Volatile
    var applicationContext: Context? = null
        private set

    val isActive: Boolean get() = applicationContext != null

    @JvmStatic
    fun createAndActivateOMSDK(context: Context) {
        applicationContext = context.applicationContext
    }
}
