package com.valsatec.article.ui.config

import java.util.HashMap

/**
 * Class responsible for holding the information for feature configuration
 * and tracking
 * @param featureConfig the [FeatureConfig] containing information about features
 * @param additionalTrackingParams the [HashMap] containing information
 *        of params to be sent to the tracker
 *
 * @see FeatureConfig
 * @see HashMap
 */
data class ArticleViewConfig(
    var featureConfig: FeatureConfig = FeatureConfig(),
    var additionalTrackingParams: HashMap<String, String> = TrackingParamsBuilder().build()
) {

    /**
     * Builder class for [ArticleViewConfig]
     */
    class Builder {
        /**
         * Each Builder starts with its own FeatureConfig and tracking map. build() passes both by
         * reference, so two configs built from one Builder share the same map, and both properties
         * are var.
         */
        private var featureConfig: FeatureConfig = FeatureConfig()
        /**
         * trackingParamsBuilder() calls build() at once, so later changes to that builder are not
         * seen here. A second call replaces the earlier params rather than merging them.
         */
        private var additionalTrackingParams: HashMap<String, String> =
            TrackingParamsBuilder().build()

        /**
         * Sets the feature configuration on the builder
         *
         * @param featureConfig the requested [FeatureConfig]
         * @return the updated [Builder]
         */
        fun featureConfig(featureConfig: FeatureConfig) =
            apply { this.featureConfig = featureConfig }

        /**
         * Sets the tracking information on the builder
         *
         * @param trackingParamsBuilder the [TrackingParamsBuilder] providing
         * the additional params to be tracked
         * @return the updated [Builder]
         */
        fun trackingParamsBuilder(
            trackingParamsBuilder: TrackingParamsBuilder
        ) = apply { this.additionalTrackingParams = trackingParamsBuilder.build() }

        /**
         * Builds the [ArticleViewConfig] from the current [Builder]
         *
         * @return the built [ArticleViewConfig]
         */
        fun build() = ArticleViewConfig(featureConfig, additionalTrackingParams)
    }
}
