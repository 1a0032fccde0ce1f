package com.valsatec.article.ui.config

/**
 * Keys naming which part of the related stories view a style targets.
 */
enum class RelatedStoriesCustomViewStyle {
    /**
     * Style key for the view's background color.
     */
    VIEW_BACKGROUND_COLOR,

    /**
     * Style key for the header icon color.
     */
    VIEW_HEADER_ICON_COLOR
}
