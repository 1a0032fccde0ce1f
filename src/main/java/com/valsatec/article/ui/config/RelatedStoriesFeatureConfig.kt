/*
 * Holds the settings for the related stories view as an immutable data class, with a nested
 * mutable Builder that repeats every field and its default. Callers chain Builder setters, each
 * returning the Builder through apply, and build() copies the current values into a new config.
 * Some setters also change other fields, so the order of calls decides which value wins.
 */
package com.valsatec.article.ui.config

import com.valsatec.article.ui.R
import com.valsatec.article.ui.constants.RelatedStoryDefaultHeaderTheme
import com.valsatec.article.ui.constants.RelatedStoryHeaderTheme
import com.valsatec.article.ui.constants.RelatedStorySportsHeaderTheme
import com.valsatec.article.ui.interfaces.IRelatedStoriesViewDelegate

// Related Stories Feature Config
data class RelatedStoriesFeatureConfig(
    val debugMode: Boolean = false,
    val publisherLogosEnabled: Boolean = false,
    val adConfig: RelatedStoriesAdConfig = RelatedStoriesAdConfig(),
    val customViewStyle: HashMap<RelatedStoriesCustomViewStyle, Int> = hashMapOf(
        RelatedStoriesCustomViewStyle.VIEW_BACKGROUND_COLOR to R.color.article_ui_sdk_related_background,
        RelatedStoriesCustomViewStyle.VIEW_HEADER_ICON_COLOR to R.color.article_ui_sdk_related_title_decoration_color
    ),
    val customStoryLayoutId: Int = R.layout.article_ui_sdk_related_story_item,
    val viewHeaderLabel: String? = "",
    val viewHeaderIconEnabled: Boolean = true,
    val viewDelegate: IRelatedStoriesViewDelegate? = null,
    val headerTheme: RelatedStoryHeaderTheme = RelatedStoryDefaultHeaderTheme,
    val headerDividerRedesign: Boolean = false,
    val sportsCellsRedesign: Boolean = false,
    val customCell: Boolean = false
) {
    /**
     * Order matters here: sportsCellsRedesign(true) followed by customStoryLayoutId(X) keeps
     * layout X and sets customCell, while the reverse order ends with the v2 layout and customCell
     * unchanged.
     */
    class Builder {
        private var debugMode: Boolean = false
        private var publisherLogosEnabled: Boolean = false
        private var adConfig: RelatedStoriesAdConfig = RelatedStoriesAdConfig()
        /**
         * The setter for this map replaces it as a whole rather than merging, so a caller map
         * without one of these two keys loses that default colour.
         */
        private var customViewStyle: HashMap<RelatedStoriesCustomViewStyle, Int> = hashMapOf(
            RelatedStoriesCustomViewStyle.VIEW_BACKGROUND_COLOR to R.color.article_ui_sdk_related_background,
            RelatedStoriesCustomViewStyle.VIEW_HEADER_ICON_COLOR to R.color.article_ui_sdk_related_title_decoration_color
        )
        private var customStoryLayoutId: Int = R.layout.article_ui_sdk_related_story_item
        /**
         * The setter only takes a non-null String, so a config built through the Builder never
         * holds a null label here.
         */
        private var viewHeaderLabel: String? = ""
        private var viewHeaderIconEnabled = true
        private var viewDelegate: IRelatedStoriesViewDelegate? = null
        private var headerTheme: RelatedStoryHeaderTheme = RelatedStoryDefaultHeaderTheme
        private var headerDividerRedesign = false
        private var sportsCellsRedesign = false
        private var customCell = false

        fun debugMode(debugMode: Boolean) = apply { this.debugMode = debugMode }

        fun publisherLogosEnabled(publisherLogosEnabled: Boolean) = apply {
            this.publisherLogosEnabled = publisherLogosEnabled
        }

        fun adConfig(adConfig: RelatedStoriesAdConfig) = apply {
            this.adConfig = adConfig
        }

        fun customViewStyleConfig(customViewStyleConfig: HashMap<RelatedStoriesCustomViewStyle, Int>) = apply {
            this.customViewStyle = customViewStyleConfig
        }

        // Any layout other than the default story item marks the cell as custom.
        fun customStoryLayoutId(customStoryLayoutId: Int) = apply {
            this.customStoryLayoutId = customStoryLayoutId
            // This only ever turns customCell on; passing the default layout id afterwards does
            // not turn it back off, and a later customCell(false) call still can.
            if(customStoryLayoutId != R.layout.article_ui_sdk_related_story_item) {
                customCell(true)
            }
        }

        /**
         * Called after customStoryLayoutId, this overrides the flag that method derived from the
         * layout id.
         */
        fun customCell(customCell: Boolean) = apply {
            this.customCell = customCell
        }

        fun viewHeaderLabel(viewHeaderLabel: String) = apply {
            this.viewHeaderLabel = viewHeaderLabel
        }

        @Suppress("UNUSED")
        fun viewHeaderIconEnabled(viewHeaderIconEnabled: Boolean) = apply {
            this.viewHeaderIconEnabled = viewHeaderIconEnabled
        }

        fun viewDelegate(viewDelegate: IRelatedStoriesViewDelegate) = apply {
            this.viewDelegate = viewDelegate
        }

        /* When set to true, switches to the v2 story layout and the sports header theme. */
        fun sportsCellsRedesign(cellsRedesign: Boolean) = apply {
            this.sportsCellsRedesign = cellsRedesign
            if (cellsRedesign) {
                // Assigning the field directly skips the customCell check in customStoryLayoutId,
                // so the v2 layout leaves customCell false unless it is set separately. Passing
                // false leaves the layout and header theme as they were.
                this.customStoryLayoutId = R.layout.article_ui_sdk_story_item_v2
                this.headerTheme = RelatedStorySportsHeaderTheme
            }
        }

        fun headerTheme(headerTheme: RelatedStoryHeaderTheme) = apply {
            this.headerTheme = headerTheme
        }

        fun headerDividerRedesign(redesign: Boolean) = apply {
            this.headerDividerRedesign = redesign
        }

        /**
         * Reads the fields at call time, so the Builder can be reused; configs built from it share
         * the same customViewStyle map instance until that setter replaces it.
         */
        fun build() = RelatedStoriesFeatureConfig(
            debugMode,
            publisherLogosEnabled,
            adConfig,
            customViewStyle,
            customStoryLayoutId,
            viewHeaderLabel,
            viewHeaderIconEnabled,
            viewDelegate,
            headerTheme,
            headerDividerRedesign,
            sportsCellsRedesign,
            customCell
        )
    }
}
