/*
 * Lists user actions on an article's comments, publisher, author and share controls.
 */
package com.valsatec.article.ui.enums

enum class ActionType {
    COMMENTS_CLICK,
    PUBLISHER_CLICK,
    AUTHOR_CLICK,
    SHARE_CLICK
}
