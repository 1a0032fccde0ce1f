package com.valsatec.article.ui.config

/**
 * Provide for configuring how a given ad will be displayed.
 */
data class AdsConfig(
    val adsEnabled: Boolean = true,
    val sponsoredMomentsAdUnitName: String = "",
    val sponsoredMomentsAdEnabled: Boolean = true,
    val gamAdUnitName: String = "",
    val gamAdEnabled: Boolean = false,
    val taboolaAdEnabled: Boolean = false,
    val taboolaAdPlaceholderEnabled: Boolean = false,
    val taboolaAdPlaceholderSize: Pair<Int, Int>? = null,
    val customTaboolaAdPlaceholderLayoutId: Int? = null,
    val pencilAdUnitName: String = "",
    val pencilAdEnabled: Boolean = true,
    val waterfallAdUnitName: String = "",
    val waterfallAdEnabled: Boolean = true,
    val refreshAdsEnabled: Boolean = true,
    val customRecirculationAdLayoutId: Int? = null,
    val externalArticleWaterfallAd: Boolean = false,
    val pencilAdSportsRedesign: Boolean = false
) {
    /**
     * Mutable staging copy of every AdsConfig field. Each setter returns this Builder through
     * apply, so calls can be chained in any order, and the last call for a field wins. These
     * defaults repeat the constructor defaults, so an unset field gets the same value as it would
     * from AdsConfig() called directly; change both places together.
     */
    class Builder {
        private var adsEnabled = true
        private var sponsoredMomentsAdUnitName = ""
        private var sponsoredMomentsAdEnabled = true
        private var gamAdUnitName = ""
        private var gamAdEnabled = false
        private var taboolaAdEnabled = false
        private var taboolaAdPlaceholderEnabled = false
        /**
         * Stays null unless taboolaAdPlaceholderSize is called. That setter accepts only a
         * non-null Pair, so once set, this Builder cannot clear it back to null.
         */
        private var taboolaAdPlaceholderSize: Pair<Int, Int>? = null
        /**
         * Same rule as the placeholder size: null until set, and its setter takes no null.
         */
        private var customTaboolaAdPlaceholderLayoutId: Int? = null
        private var pencilAdUnitName = ""
        private var pencilAdEnabled = true
        private var waterfallAdUnitName = ""
        private var waterfallAdEnabled = true
        private var refreshAdsEnabled = true
        /**
         * Null until customRecirculationAdLayoutId is called; its setter takes no null either.
         */
        private var customRecirculationAdLayoutId: Int? = null
        private var externalArticleWaterfallAd = false
        /**
         * Some setter names differ from the fields they write: taboolaAdsEnabled sets
         * taboolaAdEnabled, and applyPencilAdSportsRedesign sets pencilAdSportsRedesign.
         */
        private var pencilAdSportsRedesign = false
        /**
         * Let switch on or off any ad items in the article. By default it’s enabled.
         */
        fun adsEnabled(adsEnabled: Boolean) = apply { this.adsEnabled = adsEnabled }

        /**
         * Set the value to true in case you want to display the Taboola Ads. (Taboola Ads are disabled by default)
         */
        fun taboolaAdsEnabled(taboolaAdEnabled: Boolean) = apply { this.taboolaAdEnabled = taboolaAdEnabled }

        /**
         * Provide your Sponsored Moments ad unit name in case [sponsoredMomentsAdEnabled] is set to true.
         */
        fun sponsoredMomentsAdUnitName(sponsoredMomentsAdUnitName: String) = apply { this.sponsoredMomentsAdUnitName = sponsoredMomentsAdUnitName }

        /**
         * Set the value to true in case you want to display the Sponsored Moments Ads.
         */
        fun sponsoredMomentsAdEnabled(sponsoredMomentsAdEnabled: Boolean) = apply { this.sponsoredMomentsAdEnabled = sponsoredMomentsAdEnabled }

        /**
         * Provide your GAM ad unit name in case [gamAdEnabled] is set to true.
         */
        fun gamAdUnitName(gamAdUnitName: String) = apply { this.gamAdUnitName = gamAdUnitName }

        /**
         * Set the value to true in case you want to display the GAM Ads.
         */
        fun gamAdEnabled(gamAdEnabled: Boolean) = apply { this.gamAdEnabled = gamAdEnabled }

        /**
         * Provide your Pencil ad unit name in case [pencilAdEnabled] is set to true.
         */
        fun pencilAdUnitName(pencilAdUnitName: String) = apply { this.pencilAdUnitName = pencilAdUnitName }

        /**
         * Set the value to true in case you want to display the Pencil Ads.
         */
        fun pencilAdEnabled(pencilAdEnabled: Boolean) = apply { this.pencilAdEnabled = pencilAdEnabled }

        /**
         * Set the value to true in case you want to display the Taboola Placeholder Ads.
         */
        fun taboolaAdPlaceholderEnabled(taboolaAdPlaceholderEnabled: Boolean) = apply { this.taboolaAdPlaceholderEnabled = taboolaAdPlaceholderEnabled }

        /**
         * Provide the size of the Taboola Placeholder Ads.
         */
        fun taboolaAdPlaceholderSize(taboolaAdPlaceholderSize: Pair<Int, Int>) = apply { this.taboolaAdPlaceholderSize = taboolaAdPlaceholderSize }

        /**
         * Provide a custom layout for the Taboola Placeholder Ads.
         */
        fun customTaboolaAdPlaceholderLayoutId(customTaboolaAdPlaceholderLayoutId: Int) = apply { this.customTaboolaAdPlaceholderLayoutId = customTaboolaAdPlaceholderLayoutId }

        /**
         * Provide your Waterfall ad unit name in case [waterfallAdEnabled] is set to true.
         */
        fun waterfallAdUnitName(waterfallAdUnitName: String) = apply { this.waterfallAdUnitName = waterfallAdUnitName }

        /**
         * Set the value to true in case you want to display the Waterfall Ads.
         */
        fun waterfallAdEnabled(waterfallAdEnabled: Boolean) = apply { this.waterfallAdEnabled = waterfallAdEnabled }

        /**
         * Set the value to true in case you want the ads to be refreshed.
         */
        fun refreshAdsEnabled(refreshAdsEnabled: Boolean) = apply { this.refreshAdsEnabled = refreshAdsEnabled }

        /**
         * Provide a custom layout for the Recirculation Ads.
         */
        fun customRecirculationAdLayoutId(customRecirculationAdLayoutId: Int) =
            apply { this.customRecirculationAdLayoutId = customRecirculationAdLayoutId }

        /**
         * Set the value to true in case it's an article that comes from an external source, otherwise false.
         */
        fun externalArticleWaterfallAd(externalArticleWaterfallAd: Boolean) =
            apply { this.externalArticleWaterfallAd = externalArticleWaterfallAd }

        /**
         * Apply pencil ad redesign for sports.
         */
        fun applyPencilAdSportsRedesign(pencilAdSportsRedesign: Boolean) =
            apply { this.pencilAdSportsRedesign = pencilAdSportsRedesign }

        /**
         * Every argument is passed by name, so reordering the constructor parameters cannot swap
         * values. A new field needs a var, a setter and an entry here, or build() quietly uses the
         * constructor default. Each call creates a new AdsConfig, so one Builder can produce
         * several configs.
         */
        fun build() = AdsConfig(
            adsEnabled = adsEnabled,
            taboolaAdEnabled = taboolaAdEnabled,
            sponsoredMomentsAdUnitName = sponsoredMomentsAdUnitName,
            sponsoredMomentsAdEnabled = sponsoredMomentsAdEnabled,
            gamAdUnitName = gamAdUnitName,
            gamAdEnabled = gamAdEnabled,
            taboolaAdPlaceholderEnabled = taboolaAdPlaceholderEnabled,
            taboolaAdPlaceholderSize = taboolaAdPlaceholderSize,
            customTaboolaAdPlaceholderLayoutId = customTaboolaAdPlaceholderLayoutId,
            pencilAdEnabled = pencilAdEnabled,
            pencilAdUnitName = pencilAdUnitName,
            waterfallAdUnitName = waterfallAdUnitName,
            waterfallAdEnabled = waterfallAdEnabled,
            refreshAdsEnabled = refreshAdsEnabled,
            customRecirculationAdLayoutId = customRecirculationAdLayoutId,
            externalArticleWaterfallAd = externalArticleWaterfallAd,
            pencilAdSportsRedesign = pencilAdSportsRedesign
        )
    }
}
