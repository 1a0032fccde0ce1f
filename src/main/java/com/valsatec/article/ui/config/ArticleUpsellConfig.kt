package com.valsatec.article.ui.config

/***
 * Holds configuration for upsell experiences.
 * @property headerUpsellEnabled will enable showing upsell information in the header
 * @property engagementBarUpsellEnabled will enable showing upsell information in the engagement bar
 */
data class ArticleUpsellConfig(
    val headerUpsellEnabled: Boolean = false,
    val engagementBarUpsellEnabled: Boolean = false
) {

    /**
     * @return [ArticleUpsellConfig] newly created [ArticleUpsellConfig]
     * @param headerUpsellEnabled value to enable header upsell experience
     * @param engagementBarUpsellEnabled value to enable engagement bar upsell experience
     */
    class Builder {
        /**
         * Both flags start false, matching the constructor defaults, so build() with no setters
         * shows no upsell anywhere.
         */
        private var headerUpsellEnabled: Boolean = false
        private var engagementBarUpsellEnabled: Boolean = false

        fun headerUpsellEnabled(headerUpsellEnabled: Boolean) =
            apply { this.headerUpsellEnabled = headerUpsellEnabled }
        fun engagementBarUpsellEnabled(engagementBarUpsellEnabled: Boolean) =
            apply { this.engagementBarUpsellEnabled = engagementBarUpsellEnabled }
        /**
         * Each call copies the current flag values, so later setter calls on a reused Builder
         * never change configs already built.
         */
        fun build() =
            ArticleUpsellConfig(headerUpsellEnabled, engagementBarUpsellEnabled)
    }
}
