package com.yahoo.android.yconfig.bcookieprovider

import android.content.Context
import com.yahoo.android.yconfig.ConfigManager

/** Registers the config domain of the com.quatador.mobile.bcookieprovider SDK with the app's ConfigManager. */
class BCookieProviderConfig private constructor() {
    companion object {
        const val DOMAIN = "com.quatador.mobile.bcookieprovider"
        private val instance = BCookieProviderConfig()

        @JvmStatic
        fun getInstance(): BCookieProviderConfig = instance
    }

    fun initialize(context: Context) {
        ConfigManager.getInstance(context).registerSdkIntoYconfig(DOMAIN, "")
    }
}
