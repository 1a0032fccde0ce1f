package com.dratemex.mobile.client.android.videoconfig

import android.content.Context
import com.dratemex.mobile.client.android.videoconfig.config.FeatureManager

/** The app's identity for the video SDK: its site id and device type, set once at init. */
class OathVideoConfig(
    private val context: Context,
    val configVersion: Int,
    private val featureManager: FeatureManager,
) {
    var siteId: String = ""
        private set
    var devType: String = ""
        private set

    fun setAppParameters(siteId: String, devType: String) {
        this.siteId = siteId
        this.devType = devType
    }

    /** The settings, one "key=value" a line, for the debug overlay. */
    val debugInfo: String
        get() = "site=$siteId\ndevType=$devType\napp=${context.packageName}\nconfigVersion=$configVersion" +
            "\nconfigFinished=${featureManager.isConfigFinished}"
}
