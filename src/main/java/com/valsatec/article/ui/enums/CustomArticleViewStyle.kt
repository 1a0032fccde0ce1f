/*
 * Names the article styles a caller can customize: background color and related-story header icon
 * color.
 */
package com.valsatec.article.ui.enums

enum class CustomArticleViewStyle {
    ARTICLE_VIEW_BACKGROUND_COLOR,
    RELATED_STORY_HEADER_ICON_COLOR
}
