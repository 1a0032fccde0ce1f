package com.quatador.mobile.ads.sponsoredmoments.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcherOptions
import com.quatador.mobile.ads.yahooaxidmanager.YahooAxidManager
import java.util.Locale
import java.util.concurrent.Executors

/**
 * What the ad requests carry about the device and the app: the advertising id, the app name, the
 * user's language, the network type and the GAM publisher-provided id. The first Taboola request
 * waits until the advertising id is read (initTaboolaAdRequestUtils).
 */
open class AdRequestUtilsInternal {

    @Volatile
    var taboolaInitialized: Boolean = false
        private set

    @Volatile
    private var advertisingIdInfo: AdvertisingIdClient.Info? = null

    /** The GAM publisher-provided id of the current account, when the AXID manager has one. */
    val getGAMPpid: String?
        get() = YahooAxidManager.getGamPPID()

    /** The user's language (ISO 639), e.g. "en". */
    val getUserLanguage: String
        get() = Locale.getDefault().language

    /**
     * Reads the advertising id off the main thread, then marks Taboola ready and runs callback on
     * the main thread.
     */
    @JvmName("initTaboolaAdRequestUtils\$internal")
    internal fun initTaboolaAdRequestUtils(callback: Runnable?, fetcherOptions: SMAdFetcherOptions?) {
        val context = Global.shared.context
        if (context == null) {
            taboolaInitialized = true
            callback?.let { mainHandler.post(it) }
            return
        }
        getAdvertisingIdInfo(context) {
            taboolaInitialized = true
            callback?.run()
        }
    }

    /** Hands callback the advertising id info (null when it cannot be read), on the main thread. */
    open fun getAdvertisingIdInfo(context: Context, callback: (AdvertisingIdClient.Info?) -> Unit) {
        advertisingIdInfo?.let { info ->
            mainHandler.post { callback(info) }
            return
        }
        executor.execute {
            val info = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext ?: context)
            } catch (e: Exception) {
                Log.d(TAG, "No advertising id: ${e.message}")
                null
            }
            advertisingIdInfo = info
            mainHandler.post { callback(info) }
        }
    }

    /** The app's label, or its package name when it has none. */
    fun getAppName(context: Context): String {
        val label = context.applicationInfo?.loadLabel(context.packageManager)?.toString()
        return if (label.isNullOrEmpty()) context.packageName else label
    }

    /** "wifi", "cellular", "ethernet", "other", or "none" without a connection. */
    fun getNetworkType(context: Context): String {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "none"
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    private companion object {
        const val TAG = "AdRequestUtils"
        val mainHandler = Handler(Looper.getMainLooper())
        val executor = Executors.newSingleThreadExecutor()
    }
}
