/*
 * Groups an enable flag, an optional NetworkConfig and a RelatedStoriesFeatureConfig, with a
 * chainable Builder to set them.
 */
package com.valsatec.article.ui.config

/**
 * Configuration class for related stories.
 */
data class RelatedStoriesConfig(
    val enabled: Boolean = false,
    val networkConfig: NetworkConfig? = null,
    var featureConfig: RelatedStoriesFeatureConfig = RelatedStoriesFeatureConfig()
) {
    class Builder {
        /**
         * Defaults to true, unlike the constructor's false, so a config made by the Builder is
         * enabled unless enabled(false) is called.
         */
        private var enabled = true
        private var networkConfig: NetworkConfig? = null
        private var featureConfig = RelatedStoriesFeatureConfig()

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun networkConfig(networkConfig: NetworkConfig) = apply { this.networkConfig = networkConfig }
        fun featureConfig(featureConfig: RelatedStoriesFeatureConfig) = apply { this.featureConfig = featureConfig }

        fun build(): RelatedStoriesConfig = RelatedStoriesConfig(enabled, networkConfig, featureConfig)
    }
}
