package com.valsatec.fireplace.core.config

import okhttp3.OkHttpClient

/**
 * Use this class to configure network settings
 *
 * @param okHttpClient [okhttp3.OkHttpClient] instance to get API responses.
 * @param environment Environment to use, [FireplaceEnvironment.PROD] by default
 */
data class NetworkConfig(
    val okHttpClient: OkHttpClient? = null,
    val environment: FireplaceEnvironment = FireplaceEnvironment.PROD
)
