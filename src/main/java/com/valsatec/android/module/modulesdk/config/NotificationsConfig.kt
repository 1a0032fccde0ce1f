package com.valsatec.android.module.modulesdk.config

/**
 * Push notifications configuration. Used during module initialization to on-board the app to Rivendell
 * @property appId the application ID used to on-board the app to Rivendell
 */
data class NotificationsConfig internal constructor(val appId: String) {
    /**
     * [NotificationsConfig] builder.
     */
    class Builder {
        private lateinit var appId: String

        /**
         * Sets appId.
         * @param appId associated appId.
         */
        fun appId(appId: String): Builder {
            this.appId = appId
            return this
        }

        /**
         * Constructs the final push notifications module configuration.
         * @return NotificationsConfig object.
         */
        fun build(): NotificationsConfig {
            // isInitialized must be checked first, because reading an unset lateinit throws. Empty
            // strings are rejected, but whitespace-only ones pass.
            if (!this::appId.isInitialized || appId.isEmpty()) {
                throw IllegalArgumentException("app Id used to on board app to Rivendell should be provided!")
            }
            return NotificationsConfig(appId)
        }
    }
}
