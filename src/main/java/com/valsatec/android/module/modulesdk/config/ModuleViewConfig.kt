package com.valsatec.android.module.modulesdk.config

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.ContextThemeWrapper
import com.valsatec.android.module.modulesdk.R
import com.valsatec.android.module.modulesdk.notifications.ModuleNotificationAccessState

/**
 * Represents the configuration of the module view during the init call.
 */
data class ModuleViewConfig internal constructor(
    val viewStyleId: Int = R.style.ModuleView,
    val featureFlags: Map<String, Any> = emptyMap(),
    val moduleViewSpecificConfig: Any? = null,
    val notificationsAccessState: ModuleNotificationAccessState = ModuleNotificationAccessState.DISABLED,
    val accountId: String? = null
) {
    /**
     * This config is being used to inflate the view from a specific style.
     * @return theme context wrapper.
     */
    fun getThemeContext(context: Context): ContextThemeWrapper {
        // A new wrapper is created on every call, applying viewStyleId over the given context's
        // theme.
        return ContextThemeWrapper(context, viewStyleId)
    }

    /**
     * @return boolean flag to check if dark theme is being used.
     */
    fun isDarkTheme(context: Context): Boolean {
        val typedValue = TypedValue()
        val contextThemeWrapper = getThemeContext(context)
        val theme: Resources.Theme = contextThemeWrapper.theme
        // If the attribute is absent from the theme, resolution fails and data stays at its
        // initial 0, so the result is false.
        theme.resolveAttribute(R.attr.module_isDarkTheme, typedValue, true)
        // Any non-zero data is read as true, since a resolved true boolean need not equal 1.
        return typedValue.data != 0
    }

    /**
     * [ModuleViewConfig] builder.
     */
    class Builder {
        /**
         * The default style is used unless viewStyleId() is called, and it decides what
         * isDarkTheme() reports.
         */
        private var viewStyleId: Int = R.style.ModuleView
        private var featureFlags: Map<String, Any> = emptyMap()
        private var moduleViewSpecificConfig: Any? = null
        private var notificationsAccessState = ModuleNotificationAccessState.DISABLED
        private var accountId: String? = null

        /**
         * Sets style id to be used to inflate the module view.
         * @param viewStyleId style id used to inflate the view with correct theme.
         */
        fun viewStyleId(viewStyleId: Int): Builder {
            this.viewStyleId = viewStyleId
            return this
        }

        /**
         * Sets feature flags associated with the ModuleView context.
         * @param featureFlags associated Any data.
         */
        fun featureFlags(featureFlags: Map<String, Any>): Builder {
            // The map is kept by reference. Later changes to a mutable map passed in are visible
            // through the built config.
            this.featureFlags = featureFlags
            return this
        }

        /**
         * Sets moduleViewSpecificConfig. This config holds scoped data into ModuleView context.
         * @param moduleViewSpecificConfig object of Any type which can be associated with ModuleView data.
         */
        fun moduleViewSpecificConfig(moduleViewSpecificConfig: Any): Builder {
            this.moduleViewSpecificConfig = moduleViewSpecificConfig
            return this
        }

        /**
         * Sets notificationsAccessState. Defaults to DISABLED.
         * @param notificationsAccessState state of overall notification access configuration.
         */
        fun notificationsAccessState(notificationsAccessState: ModuleNotificationAccessState): Builder {
            this.notificationsAccessState = notificationsAccessState
            return this
        }

        /**
         * Sets the account ID associated with the ModuleView context.
         * @param accountId associated account ID String.
         */
        fun accountId(accountId: String): Builder {
            // The setter takes non-null, but accountId stays null when this is never called.
            this.accountId = accountId
            return this
        }

        /**
         * Constructs the final module view configuration.
         * @return ModuleViewConfig object.
         */
        fun build(): ModuleViewConfig {
            return ModuleViewConfig(
                viewStyleId,
                featureFlags,
                moduleViewSpecificConfig,
                notificationsAccessState,
                accountId
            )
        }
    }
}
