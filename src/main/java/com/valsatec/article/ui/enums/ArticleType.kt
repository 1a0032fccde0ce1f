/*
 * Lists the kinds of content an article view can present.
 */
package com.valsatec.article.ui.enums

enum class ArticleType {
    STORY,
    VIDEO,
    SLIDE_SHOW,
    OFFNET,
    WEBPAGE
}
