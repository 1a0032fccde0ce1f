package com.valsatec.article.ui.interfaces

import com.valsatec.article.ui.viewmodel.ArticleContent

interface IArticleEngagementBarItemListener {

    /*
     * When this method returns true, item identified by itemId is enabled for the given content.
     */
    fun enableItem(itemId: String, content: ArticleContent): Boolean

    /**
     * Fixed item identifiers. Code comparing an itemId against these relies on the exact string
     * values.
     */
    object EngagementBarItemIds {
        const val BOOKMARK_ITEM_ID = "BOOKMARK"
        const val COMMENTS_ITEM_ID = "COMMENTS"
        const val COMMENT_COUNT_WITH_UNIT_ITEM_ID = "COMMENT_COUNT_WITH_UNIT"
        const val COMMENT_COUNT_ITEM_ID = "COMMENT_COUNT"
    }
}
