package com.yahoo.android.yconfig.privacy

import android.content.Context
import com.yahoo.android.yconfig.ConfigManager

/** Registers the config domain of the com.quatador.mobile.privacy SDK with the app's ConfigManager. */
class PrivacyConfig private constructor() {
    companion object {
        const val DOMAIN = "com.quatador.mobile.privacy"
        private val instance = PrivacyConfig()

        @JvmStatic
        fun getInstance(): PrivacyConfig = instance
    }

    fun initialize(context: Context) {
        ConfigManager.getInstance(context).registerSdkIntoYconfig(DOMAIN, "")
    }
}
