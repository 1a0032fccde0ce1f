package com.yahoo.android.yconfig.shadowfax

import android.content.Context
import com.yahoo.android.yconfig.ConfigManager

/** Registers the config domain of the com.quatador.mobile.shadowfax SDK with the app's ConfigManager. */
class ShadowfaxConfig private constructor() {
    companion object {
        const val DOMAIN = "com.quatador.mobile.shadowfax"
        private val instance = ShadowfaxConfig()

        @JvmStatic
        fun getInstance(): ShadowfaxConfig = instance
    }

    fun initialize(context: Context) {
        ConfigManager.getInstance(context).registerSdkIntoYconfig(DOMAIN, "")
    }
}
