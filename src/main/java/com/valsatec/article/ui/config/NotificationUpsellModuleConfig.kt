package com.valsatec.article.ui.config

import androidx.compose.runtime.internal.StabilityInferred
import com.valsatec.article.ui.interfaces.INotificationUpsellModuleConfigCallback

@StabilityInferred(parameters = 0)
data class NotificationUpsellModuleConfig internal constructor(
    /**
     * The [Upsell] to be displayed in the notification upsell module.
     */
    internal val upsellData: Upsell? = null,

    /**
     * A custom layout to be used for the notification upsell module.
     */
    internal val upsellViewId: Int? = null,

    /**
     * A callback containing notification upsell view events, such as when the toggle is clicked.
     */
    internal val upsellCallback: INotificationUpsellModuleConfigCallback? = null
) {
    /**
     * Every field has a default, so Upsell() gives empty strings, no image and empty maps.
     */
    @StabilityInferred(parameters = 0)
    data class Upsell constructor(
        /**
         * Identifier for the upsell.
         */
        val id: String = "",

        /**
         * Title for the upsell module.
         */
        val title: String = "",

        /**
         * Description text for the upsell.
         */
        val body: String = "",

        /**
         * String to indicate text to use in the call-to-action button.
         */
        val ctaText: String = "",

        /**
         * Flag to indicate whether the user is currently subscribed to the upsell.
         */
        val isSubscribedTo: Boolean = false,

        /**
         * String to be used for the upsell's subscription message.
         */
        val subscriptionMessage: String? = null,

        /**
         * Drawable resource for the logo to be used.
         */
        val imageResource: Int? = null,

        /**
         * Additional key-value pairs to be added to the parameter for callbacks.
         */
        val additionalInfo: Map<String, Any> = emptyMap(),

        /**
         * Additional tracking key-value pairs to be added to the parameter when tracking upsell
         * impressions or clicks.
         */
        val trackingInfo: Map<String, Any> = emptyMap()
    ) {

        companion object {
            /**
             * Key in the [additionalInfo] map that tells where a toggle click originated.
             */
            const val NOTIFICATION_UPSELL_TOGGLE_ORIGIN_KEY = "notification_upsell_toggle_origin_key"
        }
    }

    /**
     * A callback alone does not count as data. The module has something to show only when upsell
     * data or a custom layout is set, and it has nothing when both are null.
     */
    internal fun dataIsAvailable(): Boolean {
        return upsellData != null || upsellViewId != null
    }

    @StabilityInferred(parameters = 0)
    class Builder {
        private var upsellData: Upsell? = null
        private var upsellViewId: Int? = null
        private var upsellCallback: INotificationUpsellModuleConfigCallback? = null

        /**
         * Passing null clears an earlier value, and the last call wins.
         */
        fun upsellData(upsellData: Upsell?) = apply {
            this.upsellData = upsellData
        }

        fun upsellViewId(upsellViewId: Int?) = apply {
            this.upsellViewId = upsellViewId
        }

        /**
         * The parameter is non-null, so once set the callback can be replaced but not cleared
         * through the builder.
         */
        fun upsellCallback(upsellCallback: INotificationUpsellModuleConfigCallback) = apply {
            this.upsellCallback = upsellCallback
        }

        /**
         * A builder with nothing set yields a config whose dataIsAvailable() is false. The
         * constructor is internal, so outside this module the builder is the only way to create a
         * config.
         */
        fun build() = NotificationUpsellModuleConfig(
            upsellData = upsellData,
            upsellViewId = upsellViewId,
            upsellCallback = upsellCallback
        )
    }
}
