/*
 * Holds the settings for an article's engagement bar as an immutable data class, created either
 * directly with named defaults or through the nested Builder. The Builder keeps mutable copies of
 * every setting, each setter overwrites one and returns the same Builder for chaining, and build()
 * passes them all into the constructor at once.
 */
package com.valsatec.article.ui.config

import com.valsatec.article.ui.enums.EngagementBarFlexItem
import com.valsatec.article.ui.interfaces.IArticleEngagementBarItemListener

data class EngagementBarConfig(
    val enabled: Boolean = true,
    val copyLinkEnabled: Boolean = true,
    val flexItem: EngagementBarFlexItem = EngagementBarFlexItem.NONE,
    val fontSizeFeatureEnabled: Boolean = true,
    val shareFeatureEnabled: Boolean = false,
    val engagementBarCustomItems: List<EngagementBarCustomItem>? = null,
    val commentsCountEnabled: Boolean = false,
    val engagementBarItemListener: IArticleEngagementBarItemListener? = null,
    val flexItemIcons: HashMap<String, Int>? = null,
    val engagementBarMaxIconCount: Int = 3,
    val showOnlyCommentsCount: Boolean = false
) {
    /**
     * Setters may be called in any order and more than once; the last call wins, and any setting
     * never set keeps the Builder's own initial value.
     */
    class Builder {
        private var enabled: Boolean = true
        private var copyLinkEnabled: Boolean = true
        private var flexItem: EngagementBarFlexItem = EngagementBarFlexItem.NONE
        private var fontSizeFeatureEnabled: Boolean = true
        private var shareFeatureEnabled: Boolean = true
        private var engagementBarCustomItems: List<EngagementBarCustomItem>? = null
        private var commentsCountEnabled: Boolean = false
        private var engagementBarItemListener: IArticleEngagementBarItemListener? = null
        private var flexItemIcons: HashMap<String, Int>? = null
        private var engagementBarMaxIconCount: Int = 3
        private var showOnlyCommentsCount: Boolean = false

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun copyLinkEnabled(copyLinkEnabled: Boolean) = apply { this.copyLinkEnabled = copyLinkEnabled }

        fun flexItem(flexItem: EngagementBarFlexItem) = apply { this.flexItem = flexItem }

        /**
         * Internal, so only code in the same module can change this; callers outside it always get
         * the initial true.
         */
        internal fun fontSizeFeatureEnabled(fontSizeFeatureEnabled: Boolean) = apply { this.fontSizeFeatureEnabled = fontSizeFeatureEnabled }

        fun shareFeatureEnabled(shareFeatureEnabled: Boolean) = apply { this.shareFeatureEnabled = shareFeatureEnabled }

        /**
         * The list is stored as given, so an empty list stays empty rather than falling back to
         * the null default.
         */
        fun engagementBarCustomItems(engagementBarCustomItems: List<EngagementBarCustomItem>) = apply { this.engagementBarCustomItems = engagementBarCustomItems }

        fun commentsCountEnabled(commentsCountEnabled: Boolean) = apply { this.commentsCountEnabled = commentsCountEnabled }

        fun engagementBarItemListener(listener: IArticleEngagementBarItemListener) = apply { this.engagementBarItemListener = listener }

        fun flexItemIcons(flexItemIcons: HashMap<String, Int>) = apply { this.flexItemIcons = flexItemIcons }

        /**
         * Writes showOnlyCommentsCount even though the setter name carries an extra prefix the
         * field lacks.
         */
        fun engagementBarShowOnlyCommentsCount(engagementBarShowOnlyCommentsCount: Boolean) = apply {
            this.showOnlyCommentsCount = engagementBarShowOnlyCommentsCount
        }

        /**
         * Stored as given with no range check, so a zero or negative count reaches the config
         * unchanged.
         */
        fun engagementBarMaxIconCount(engagementBarMaxIconCount: Int) = apply {
            this.engagementBarMaxIconCount = engagementBarMaxIconCount
        }

        /**
         * Arguments are positional and must follow the constructor's parameter order; swapping two
         * Booleans would still compile but set the wrong flags.
         */
        fun build() = EngagementBarConfig(
            enabled,
            copyLinkEnabled,
            flexItem,
            fontSizeFeatureEnabled,
            shareFeatureEnabled,
            engagementBarCustomItems,
            commentsCountEnabled,
            engagementBarItemListener,
            flexItemIcons,
            engagementBarMaxIconCount,
            showOnlyCommentsCount
        )
    }
}
