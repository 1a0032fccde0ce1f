/*
 * Models a page of saved bookmarks as pagination counters plus a list of items, each either a
 * compacted general item or a content item that also carries a provider.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.model

import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType

data class MySave(
    val pagination: Pagination,
    val items: List<Item>
) {
    data class Pagination(
        val resultsTotal: Int,
        val offset: Int,
        val count: Int
    )

    /**
     * Sealed, so a when over Item has exactly these two subclasses; both share type, uuid, title,
     * optional thumbnail and url.
     */
    sealed class Item {
        abstract val type: BookmarkType
        abstract val uuid: String
        abstract val title: String
        /**
         * Null when an item has no thumbnail image.
         */
        abstract val thumbnail: Images?
        abstract val url: String

        data class CompactedBookmarkGeneralItem(
            override val type: BookmarkType,
            override val uuid: String,
            override val title: String,
            override val thumbnail: Images?,
            override val url: String,
        ) : Item()

        data class BookmarkContentItem(
            override val type: BookmarkType,
            override val uuid: String,
            override val title: String,
            override val thumbnail: Images?,
            override val url: String,
            val provider: String,
        ) : Item()

        companion object {
            /**
             * String tags for the two item data types; internal keeps them within this module.
             */
            internal const val DATA_TYPE_BOOKMARK_GENERAL_ITEM = "BookmarkGeneralItem"
            internal const val DATA_TYPE_CONTENT_ITEM = "Content"
        }
    }
}
