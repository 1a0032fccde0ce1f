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
        private var appId: String = ""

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
            // An unset appId stays empty and is rejected like an empty one; whitespace-only ones
            // pass.
            if (appId.isEmpty()) {
                throw IllegalArgumentException("app Id used to on board app to Rivendell should be provided!")
            }
            return NotificationsConfig(appId)
        }
    }
}
