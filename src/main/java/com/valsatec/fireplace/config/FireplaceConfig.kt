/*
 * Holds the settings read by Fireplace.init: an optional HTTP client, the environment, the
 * clear-button flag and a required auth provider. It can be built directly or through Builder,
 * which starts from the same defaults and fails on build if no auth provider was set.
 */
package com.valsatec.fireplace.config

import com.valsatec.fireplace.core.common.FireplaceAuthProvider
import com.valsatec.fireplace.core.config.FireplaceEnvironment

import okhttp3.OkHttpClient

/**
 * Fireplace Configuration class. Provides additional settings to customize Fireplace
 */
class FireplaceConfig(
    val okHttpClient: OkHttpClient? = null,
    val environment: FireplaceEnvironment = FireplaceEnvironment.PROD,
    val clearButton: Boolean = false,
    val fireplaceAuthProvider: FireplaceAuthProvider){

    class Builder {
        private var okHttpClient: OkHttpClient? = null
        private var environment: FireplaceEnvironment =
            FireplaceEnvironment.PROD // default environment is production
        private var clearButton = false
        private var fireplaceAuthProvider: FireplaceAuthProvider? = null


        fun okHttpClient(okHttpClient: OkHttpClient) = apply { this.okHttpClient = okHttpClient }

        fun environment(environment: FireplaceEnvironment) = apply { this.environment = environment }

        fun clearButton(clearButton: Boolean) = apply { this.clearButton = clearButton }

        fun authProvider(fireplaceAuthProvider: FireplaceAuthProvider) = apply { this.fireplaceAuthProvider = fireplaceAuthProvider }

        fun build(): FireplaceConfig {
            // Throws IllegalStateException with this message when authProvider was never called,
            // so the !! below cannot fail.
            check(fireplaceAuthProvider != null) { "AuthProvider mustn't be Null!!!!" }
            return FireplaceConfig(
                okHttpClient = okHttpClient,
                environment = environment,
                clearButton = clearButton,
                fireplaceAuthProvider = fireplaceAuthProvider!!
            )
        }
    }

}
