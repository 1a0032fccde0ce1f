package com.quatador.mobile.ads.sponsoredmoments.utils

import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcherOptions

/**
 * The GAM side of the ad request data: the first GAM request waits until the advertising id is
 * read (its publisher-provided id and targeting go with every request).
 */
object AdRequestUtils {

    @JvmStatic
    @Volatile
    var gamInitialized: Boolean = false
        private set

    /** Reads the advertising id, then marks GAM ready and runs callback on the main thread. */
    @JvmStatic
    fun initGamAdRequestUtils(callback: Runnable?, fetcherOptions: SMAdFetcherOptions?) {
        val context = Global.shared.context
        if (context == null) {
            gamInitialized = true
            callback?.run()
            return
        }
        Global.shared.adRequestUtils.getAdvertisingIdInfo(context) {
            gamInitialized = true
            callback?.run()
        }
    }
}
