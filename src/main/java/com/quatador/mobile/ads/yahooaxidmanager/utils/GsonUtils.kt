package com.quatador.mobile.ads.yahooaxidmanager.utils

import com.google.gson.Gson

object GsonUtils {
    private val gson = Gson()

    /** Reads this JSON as [type]: the value, or null and the exception that stopped the read. */
    fun <T> String.fromJson(type: Class<T>): Pair<T?, Exception?> =
        try {
            Pair(gson.fromJson(this, type), null)
        } catch (e: Exception) {
            Pair(null, e)
        }
}
