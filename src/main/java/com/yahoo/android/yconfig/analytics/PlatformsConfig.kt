package com.yahoo.android.yconfig.analytics

import android.content.Context
import com.yahoo.android.yconfig.ConfigManager

/** Registers the config domain of the com.quatador.mobile.analytics SDK with the app's ConfigManager. */
class PlatformsConfig private constructor() {
    companion object {
        const val DOMAIN = "com.quatador.mobile.analytics"
        private val instance = PlatformsConfig()

        @JvmStatic
        fun getInstance(context: Context): PlatformsConfig = instance
    }

    fun initialize(context: Context) {
        ConfigManager.getInstance(context).registerSdkIntoYconfig(DOMAIN, "")
    }
}
