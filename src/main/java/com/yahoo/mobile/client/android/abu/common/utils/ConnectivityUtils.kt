package com.yahoo.mobile.client.android.abu.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log

/**
 * Tag string for log output from this file.
 */
private const val TAG = "ConnectivityUtils"

/**
 * Answers whether the device has a connected network; [init] hands it the system service.
 */
object ConnectivityUtils {
    private var connectivityManager: ConnectivityManager? = null

    fun init(context: Context, isDebug: Boolean) {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (isDebug) Log.d(TAG, "init: connected=${isConnected()}")
    }

    /**
     * Whether a network is connected; before [init] this is false.
     */
    @JvmStatic
    fun isConnected(): Boolean {
        @Suppress("DEPRECATION")
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }
}
