package com.valsatec.article.ui.config

/**
 * Unlike AdsConfig, every flag here defaults to false, so each one is off until it is set. This is
 * a plain class with var properties, so an instance can still be changed after build(), and equals
 * compares identity, not flag values.
 */
class AdsConfigPerArticle(
    var adsEnabled: Boolean = false,
    var sponsoredMomentsAdEnabled: Boolean = false,
    var gamAdEnabled: Boolean = false,
    var pencilAdEnabled: Boolean = false,
    var waterfallAdEnabled: Boolean = false,
    var readMoreStoriesAdEnabled: Boolean = false,
    var relatedStoriesAdEnabled: Boolean = false,
    var additionalStoriesAdEnabled: Boolean = false
    ) {

    /**
     * These defaults repeat the constructor's all-false values, so any flag left unset stays
     * false.
     */
    class Builder {
        private var adsEnabled = false
        private var sponsoredMomentsAdEnabled = false
        private var gamAdEnabled = false
        private var pencilAdEnabled = false
        private var waterfallAdEnabled = false
        private var readMoreStoriesAdEnabled = false
        private var relatedStoriesAdEnabled = false
        private var additionalStoriesAdEnabled = false

        /**
         * Set true to display ads in this article. Otherwise, no ads will be displayed.
         */
        fun adsEnabled(adsEnabled: Boolean) = apply { this.adsEnabled = adsEnabled }
        /**
         * Set true to display Sponsored Moment ad in this article if enabled. Otherwise, Sponsored Moment ad won't be displayed.
         */
        fun sponsoredMomentsAdEnabled(sponsoredMomentsAdEnabled: Boolean) = apply { this.sponsoredMomentsAdEnabled = sponsoredMomentsAdEnabled }
        /**
         * Set true for GAM configuration ad in this article if enabled. Otherwise, GAM configuration won't be displayed.
         */
        fun gamAdEnabled(gamAdEnabled: Boolean) = apply { this.gamAdEnabled = gamAdEnabled }
        /**
         * Set true for Pencil configuration ad in this article if enabled. Otherwise, Pencil configuration won't be displayed.
         */
        fun pencilAdEnabled(pencilAdEnabled: Boolean) = apply { this.pencilAdEnabled = pencilAdEnabled }
        /**
         * Set true for Waterfall ad in this article if enabled. Otherwise, Waterfall configuration won't be displayed.
         */
        fun waterfallAdEnabled(waterfallAdEnabled: Boolean) = apply { this.waterfallAdEnabled = waterfallAdEnabled }
        /**
         * Set true for read more stories ad in this article if enabled. Otherwise, read more stories configuration won't be displayed.
         */
        fun readMoreStoriesAdEnabled(readMoreStoriesAdEnabled: Boolean) = apply { this.readMoreStoriesAdEnabled = readMoreStoriesAdEnabled }
        /**
         * Set true for related stories ad in this article if enabled. Otherwise, related stories configuration won't be displayed.
         */
        fun relatedStoriesAdEnabled(relatedStoriesAdEnabled: Boolean) = apply { this.relatedStoriesAdEnabled = relatedStoriesAdEnabled }
        /**
         * Set true for additional stories ad in this article if enabled. Otherwise, additional stories configuration won't be displayed.
         */
        fun additionalStoriesAdEnabled(additionalStoriesAdEnabled: Boolean) = apply { this.additionalStoriesAdEnabled = additionalStoriesAdEnabled }

        /**
         * Flags are passed by name. A flag added to the class but left out here always takes the
         * constructor default of false.
         */
        fun build() = AdsConfigPerArticle(
            adsEnabled = adsEnabled,
            sponsoredMomentsAdEnabled = sponsoredMomentsAdEnabled,
            gamAdEnabled = gamAdEnabled,
            pencilAdEnabled = pencilAdEnabled,
            waterfallAdEnabled = waterfallAdEnabled,
            readMoreStoriesAdEnabled = readMoreStoriesAdEnabled,
            relatedStoriesAdEnabled = relatedStoriesAdEnabled,
            additionalStoriesAdEnabled = additionalStoriesAdEnabled
        )
    }
}
