package com.quatador.mobile.platform.phoenix.core

import android.app.Application

/** Start-up entry of the account library. */
object Phoenix {
    /** Makes the library's remote settings readable from the app's start on. */
    @JvmStatic
    fun registerRemoteConfig(application: Application) {
        PhoenixRemoteConfigManager.getInstance(application)
    }
}
