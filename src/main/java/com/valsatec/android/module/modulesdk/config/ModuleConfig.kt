package com.valsatec.android.module.modulesdk.config

import com.valsatec.android.module.modulesdk.enums.ModuleEnvironment
import com.valsatec.android.module.modulesdk.interfaces.IAuthDelegate
import com.valsatec.android.module.modulesdk.interfaces.IModuleSpecificConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleTrackingDelegate
import java.util.Locale

/**
 * Represents the configuration of the module during the initial init call.
 */
data class ModuleConfig internal constructor(
    var moduleEnvironment: ModuleEnvironment = ModuleEnvironment.PROD,
    var locale: Locale? = null,
    var authDelegate: IAuthDelegate? = null,
    var moduleTrackingDelegate: IModuleTrackingDelegate? = null,
    var userAgentConfig: UserAgentConfig,
    var httpClient: Any? = null,
    var moduleSpecificConfig: IModuleSpecificConfig? = null,
    val notificationsConfig: NotificationsConfig? = null
) {

    /**
     * [ModuleConfig] builder.
     */
    class Builder {
        /**
         * These defaults match the constructor defaults, so unset options build the same as
         * omitted arguments.
         */
        private var moduleEnvironment: ModuleEnvironment = ModuleEnvironment.PROD
        private var locale: Locale? = null
        private var authDelegate: IAuthDelegate? = null
        private var trackingDelegate: IModuleTrackingDelegate? = null
        /**
         * Nullable only here so that build() can tell whether it was ever set; the built config
         * requires it.
         */
        private var userAgentConfig: UserAgentConfig? = null
        private var httpClient: Any? = null
        private var moduleSpecificConfig: IModuleSpecificConfig? = null
        private var notificationsConfig: NotificationsConfig? = null

        /**
         * Sets custom http client.
         * @param httpClient custom https client.
         */
        fun httpClient(httpClient: Any?): Builder {
            // Any object or null is accepted unchecked. Each setter overwrites the previous value,
            // so the last call wins.
            this.httpClient = httpClient
            return this
        }

        /**
         * Sets module environment. The default is prod.
         * @param moduleEnvironment module environment.
         */
        fun moduleEnvironment(moduleEnvironment: ModuleEnvironment): Builder {
            this.moduleEnvironment = moduleEnvironment
            return this
        }

        /**
         * Sets locale.
         * @param locale locale.
         */
        fun locale(locale: Locale): Builder {
            this.locale = locale
            return this
        }

        /**
         * Sets delegate for performing authentication related actions.
         * @param authDelegate authentication implementation.
         */
        fun authDelegate(authDelegate: IAuthDelegate): Builder {
            this.authDelegate = authDelegate
            return this
        }

        /**
         * Sets delegate for performing tracking related actions.
         * @param moduleTrackingDelegate tracking delegate implementation.
         */
        fun trackingDelegate(moduleTrackingDelegate: IModuleTrackingDelegate): Builder {
            this.trackingDelegate = moduleTrackingDelegate
            return this
        }

        /**
         * Sets configuration for user agent.
         * @param userAgentConfig user agent config.
         */
        fun userAgentConfig(userAgentConfig: UserAgentConfig): Builder {
            this.userAgentConfig = userAgentConfig
            return this
        }

        /**
         * Sets configuration specific to every module.
         * @param moduleSpecificConfig module specific configuration.
         */
        fun moduleSpecificConfig(moduleSpecificConfig: IModuleSpecificConfig): Builder {
            this.moduleSpecificConfig = moduleSpecificConfig
            return this
        }

        /**
         * Sets configuration for notifications.
         * @param notificationsConfig notifications config.
         */
        fun notificationsConfig(notificationsConfig: NotificationsConfig): Builder {
            this.notificationsConfig = notificationsConfig
            return this
        }

        /**
         * Constructs the final module configuration.
         */
        fun build(): ModuleConfig {
            // Throws IllegalArgumentException if userAgentConfig was never set; every other option
            // falls back to its default.
            return ModuleConfig(
                moduleEnvironment,
                locale,
                authDelegate,
                trackingDelegate,
                userAgentConfig ?: throw IllegalArgumentException("userAgentConfig should be provided!"),
                httpClient,
                moduleSpecificConfig,
                notificationsConfig
            )
        }
    }
}
