package com.quatador.mobile.ads.yahooaxidmanager.config

/** Remote feature settings the host hands to the AXID manager; a missing key gives the default. */
interface YahooFeatureConfig {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean

    fun getLong(key: String, defaultValue: Long): Long

    fun getDouble(key: String, defaultValue: Double): Double

    fun getString(key: String, defaultValue: String): String

    fun <T> getObject(key: String, defaultValue: T): T
}
