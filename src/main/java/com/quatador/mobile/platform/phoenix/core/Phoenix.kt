package com.quatador.mobile.platform.phoenix.core

import android.app.Application
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.android.yconfig.ConfigManagerError
import com.yahoo.android.yconfig.ConfigManagerEventListener

/** Start-up entry of the account library. */
object Phoenix {
    /** The library's domain in the app's remote config. */
    const val CONFIG_DOMAIN = "com.quatador.mobile.platform.phoenix"

    /**
     * Makes the library's remote settings readable from the app's start on: its domain is registered with the app's
     * remote config, and each load of it is stored as the settings (PhoenixRemoteConfigManager).
     */
    @JvmStatic
    fun registerRemoteConfig(application: Application) {
        val settings = PhoenixRemoteConfigManager.getInstance(application)
        val configManager = ConfigManager.getInstance(application).registerSdkIntoYconfig(CONFIG_DOMAIN, "")
        configManager.registerListener(object : ConfigManagerEventListener {
            override fun onSetupFinished() {}

            override fun onLoadExperiments() = settings.store(configManager.getDomainConfig(CONFIG_DOMAIN).getLatestValues())

            override fun onError(error: ConfigManagerError) {}
        })
    }
}
