/*
 * Describes how ads appear among related stories: an enable flag, a unit name, a start position
 * and frequency, refresh, a layout resource, and optional Taboola placeholder settings. The nested
 * Builder keeps its own copy of every default. Changing a default in the constructor therefore
 * also means changing the matching Builder field, or configs made by the Builder and configs made
 * directly will differ.
 */
package com.valsatec.article.ui.config

import androidx.annotation.LayoutRes
import com.valsatec.article.ui.R

/**
 * Configuration class for setting the [position]s and [frequency] in which ads appear on the UI.
 */
data class RelatedStoriesAdConfig(
        val enabled: Boolean = false,
        val unitName: String = "",
        val position: Int = 3,
        val frequency: Int = 1,
        val refreshEnabled: Boolean = true,
        @LayoutRes val customAdLayoutId: Int = R.layout.article_ui_sdk_story_ad,
        val taboolaAdEnabled: Boolean = false,
        val taboolaAdPlaceholderEnabled: Boolean = false,
        val taboolaAdPlaceholderSize: Pair<Int, Int>? = null,
        @LayoutRes val customTaboolaAdPlaceholderLayoutId: Int? = null
) {
    class Builder {
        private var enabled = false
        private var taboolaAdEnabled = false
        private var taboolaAdPlaceholderEnabled = false
        /**
         * Stays null unless taboolaAdPlaceholderSize() is called, and no setter puts it back to
         * null.
         */
        private var taboolaAdPlaceholderSize: Pair<Int, Int>? = null
        /**
         * Null means no custom placeholder layout was given. Only
         * customTaboolaAdPlaceholderLayoutId() sets it.
         */
        private var customTaboolaAdPlaceholderLayoutId: Int? = null
        private var unitName = ""
        /**
         * No range check is made on position or frequency, so zero or negative values reach
         * build() unchanged.
         */
        private var position = 3
        private var frequency = 1
        private var refreshEnabled = true
        @LayoutRes private var customAdLayoutId: Int = R.layout.article_ui_sdk_story_ad

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun taboolaAdEnabled(taboolaAdEnabled: Boolean) = apply { this.taboolaAdEnabled = taboolaAdEnabled }

        fun taboolaAdPlaceholderEnabled(taboolaAdPlaceholderEnabled: Boolean) = apply { this.taboolaAdPlaceholderEnabled = taboolaAdPlaceholderEnabled }

        fun taboolaAdPlaceholderSize(taboolaAdPlaceholderSize: Pair<Int, Int>) = apply { this.taboolaAdPlaceholderSize = taboolaAdPlaceholderSize }

        fun customTaboolaAdPlaceholderLayoutId(@LayoutRes customTaboolaAdPlaceholderLayoutId: Int) = apply { this.customTaboolaAdPlaceholderLayoutId = customTaboolaAdPlaceholderLayoutId }

        fun unitName(unitName: String) = apply { this.unitName = unitName }

        fun position(position: Int) = apply { this.position = position }

        fun frequency(frequency: Int) = apply { this.frequency = frequency }

        fun refreshEnabled(refreshEnabled: Boolean) = apply { this.refreshEnabled = refreshEnabled }

        fun customAdLayoutId(@LayoutRes customAdLayoutId: Int) = apply { this.customAdLayoutId = customAdLayoutId }

        /**
         * Arguments are passed by position, so this order must follow the constructor's parameter
         * order. The Taboola fields come after customAdLayoutId here even though the Builder
         * declares them first. Swapping two Boolean or two Int arguments would still compile.
         */
        fun build(): RelatedStoriesAdConfig = RelatedStoriesAdConfig(
                enabled,
                unitName,
                position,
                frequency,
                refreshEnabled,
                customAdLayoutId,
                taboolaAdEnabled,
                taboolaAdPlaceholderEnabled,
                taboolaAdPlaceholderSize,
                customTaboolaAdPlaceholderLayoutId
        )
    }
}
