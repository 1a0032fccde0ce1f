/*
 * Holds the setup options for a widget: extra tracking parameters, feature settings, action and
 * load listeners, and debug settings. The nested Builder keeps one private field per option, and
 * each setter returns the builder so calls chain in any order. build() passes the fields in
 * constructor order, and options never set keep the same defaults as the constructor.
 */
package com.valsatec.fireplace.config

import com.valsatec.fireplace.interfaces.IWidgetActionListener
import com.valsatec.fireplace.interfaces.IWidgetLoadListener

data class WidgetConfig(
    val additionalTrackingParams: HashMap<String, String>? = HashMap(),
    val featureConfig: FeatureConfig? = null,
    val widgetActionListener: IWidgetActionListener? = null,
    val widgetLoadListener: IWidgetLoadListener? = null,
    val debugConfig: DebugConfig = DebugConfig()
) {
    class Builder {
        private var featureConfig: FeatureConfig? = null
        private var widgetActionListener: IWidgetActionListener? = null
        private var widgetLoadListener: IWidgetLoadListener? = null
        private var additionalTrackingParams: HashMap<String, String>? = HashMap()
        private var debugConfig: DebugConfig = DebugConfig()

        fun featureConfig(featureConfig: FeatureConfig) = apply {
            this.featureConfig = featureConfig
        }

        fun widgetActionListener(widgetActionListener: IWidgetActionListener) = apply {
            this.widgetActionListener = widgetActionListener
        }

        fun widgetLoadListener(widgetLoadListener: IWidgetLoadListener) = apply {
            this.widgetLoadListener = widgetLoadListener
        }

        /**
         * Replaces the whole map with the result of trackingParams.build() instead of merging, so
         * calling this twice keeps only the last set of parameters.
         */
        fun additionalTrackingParams(trackingParams: TrackingParamsBuilder) = apply {
            this.additionalTrackingParams = trackingParams.build()
        }

        fun debugConfig(debugConfig: DebugConfig) = apply {
            this.debugConfig = debugConfig
        }

        fun build() = WidgetConfig(
            additionalTrackingParams,
            featureConfig,
            widgetActionListener,
            widgetLoadListener,
            debugConfig
        )
    }
}
