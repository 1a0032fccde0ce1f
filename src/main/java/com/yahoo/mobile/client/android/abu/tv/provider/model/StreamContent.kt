package com.yahoo.mobile.client.android.abu.tv.provider.model

import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import com.yahoo.mobile.client.android.abu.tv.ncp.model.NCPThumbnail

data class StreamContent(
    val id: String,
    val title: String,
    val summary: String,
    val provider: String?,
    val url: String,
    val publishTime: Long?,
    val commentCount: Int? = null,
    val contentType: ContentType = ContentType.STORY,
    val thumbnail: NCPThumbnail? = null,
    val tags: List<String>? = null,
    val isHosted: Boolean = true
) {
    enum class ContentType {
        STORY,
        VIDEO,
        SLIDESHOW,
        WEBPAGE;

        /**
         * WEBPAGE has no bookmark type, so this returns null exactly where canSupportBookmark
         * returns false.
         */
        fun bookmarkType(): BookmarkType? {
            return when (this) {
                STORY -> BookmarkType.ARTICLE
                VIDEO -> BookmarkType.VIDEO
                SLIDESHOW -> BookmarkType.SLIDESHOW
                else -> null
            }
        }

        /**
         * Keep this in step with bookmarkType: true only where that returns non-null.
         */
        fun canSupportBookmark(): Boolean {
            return when (this) {
                STORY,
                VIDEO,
                SLIDESHOW -> true
                else -> false
            }
        }

        /**
         * WEBPAGE is the only type without comment support.
         */
        fun canSupportComment(): Boolean {
            return when (this) {
                STORY,
                VIDEO,
                SLIDESHOW -> true
                else -> false
            }
        }
    }
}
