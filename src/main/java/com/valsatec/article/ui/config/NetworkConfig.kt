/*
 * Bundles a required NCPRequestConfig with an optional OkHttpClient. The nested Builder collects
 * both through chainable setters, and build() refuses to make an instance without the request
 * config.
 */
package com.valsatec.article.ui.config

import okhttp3.OkHttpClient

/**
 * Configuration class for setting up NetworkConfig.
 *
 */
data class NetworkConfig(
        val articleRequestConfig: NCPRequestConfig,
        val okHttpClient: OkHttpClient? = null) {

    class Builder() {
        private var articleRequestConfig: NCPRequestConfig? = null
        private var okHttpClient: OkHttpClient? = null

        fun articleRequestConfig(articleRequestConfig: NCPRequestConfig) = apply { this.articleRequestConfig = articleRequestConfig }
        fun okHttpClient(okHttpClient: OkHttpClient) = apply { this.okHttpClient = okHttpClient }


        /**
         * Throws IllegalArgumentException if articleRequestConfig() was never called, while a
         * client that was never set stays null.
         */
        fun build(): NetworkConfig = NetworkConfig(
                articleRequestConfig = articleRequestConfig ?: throw IllegalArgumentException("articleRequestConfig must be set!"),
                okHttpClient = okHttpClient)
    }
}
