package com.valsatec.article.ui.config

import com.valsatec.article.ui.swipe.ArticleSwipeItem

/**
 * The [ArticleSwipeConfig] holds the configuration for the swipeable article pages experience.
 * items Used to initialize the swipe pager. Uses an empty list as default and disables the feature
 * selectedItemIndex Selects a specific item to display by default. Uses 0 (first article) as default
 * showSwipeHintAnimation When enabled a swipe gestures hint animation will be displayed when the article loads
 * showSwipePageTransformations When enabled page transformations are applied when swiping page content
 *
 */
data class ArticleSwipeConfig(
    val items: List<ArticleSwipeItem> = emptyList(),
    val selectedItemIndex: Int = DEFAULT_SELECTED_ITEM,
    val showSwipeHintAnimation: Boolean = true,
    val showSwipePageTransformations: Boolean = true
) {
    companion object {
        /**
         * Although deprecated, this still supplies the default for selectedItemIndex, so removing
         * it would break that constructor default.
         */
        @Deprecated(
            message = "This param is not used anymore. " +
                    "It's kept just for backwards compatibility.",
            replaceWith = ReplaceWith("")
        )
        /**
         * 0 selects the first item. The index is not checked against items, so with the default
         * empty list no item matches it.
         */
        const val DEFAULT_SELECTED_ITEM = 0
    }
}
