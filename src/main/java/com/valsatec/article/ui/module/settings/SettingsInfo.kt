/*
 * Sealed base declaring header text, checkable items and custom upsell fields for settings;
 * NotificationSettings is a data-class implementation of it.
 */
package com.valsatec.article.ui.module.settings

import com.valsatec.article.ui.config.NotificationUpsellModuleConfig.Upsell

/**
 * Notification Upsell Settings related data classes **/
sealed class SettingsInfo {
    abstract val enabled: Boolean
    abstract val headerTitle: String
    abstract val headerCTA: String
    abstract val items: List<SettingsItem>
    abstract val customUpsellEnabled: Boolean
    abstract val customUpsell: Upsell

    /**
     * Every field but enabled has a default (empty strings and list, false, a default-constructed
     * Upsell), so callers can pass enabled alone.
     */
    data class NotificationSettings(
        override val enabled: Boolean,
        override val headerTitle: String = "",
        override val headerCTA: String = "",
        override val items: List<SettingsItem> = emptyList(),
        override val customUpsellEnabled: Boolean = false,
        override val customUpsell: Upsell = Upsell()
    ) : SettingsInfo() {

        companion object {
            const val NOTIFICATION_SETTINGS_TOGGLE_ORIGIN_KEY =
                "notification_settings_toggle_origin_key"
        }
    }
}
