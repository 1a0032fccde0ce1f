/*
 * Maps an entity type string to a BookmarkType, trying TV-specific names first and falling back to
 * the shared toBookmarkType conversion.
 */
package com.yahoo.mobile.client.android.abu.tv.common

import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.toBookmarkType
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import java.util.Locale

fun String.bookmarkType(): BookmarkType? {
    // The upper-casing here is undone by the lowercase match below, so matching ignores case; for
    // example, "Lives" becomes VIDEO, while an unmatched string goes to toBookmarkType as it was
    // passed in.
    val type = this.uppercase(Locale.US)
    val bookmarkType = convertTvEntityType(type)

    return bookmarkType ?: this.toBookmarkType()
}

private fun convertTvEntityType(entityType: String?): BookmarkType? {
    if (entityType.isNullOrEmpty()) {
        return null
    }
    val entityTypeLowerCase = entityType.lowercase(Locale.ROOT)
    return when (entityTypeLowerCase) {
        "story" -> BookmarkType.ARTICLE
        "slideshow" -> BookmarkType.SLIDESHOW
        "cavideo",
        "videos",
        "lives",
        Video.VideoType.CAVIDEO.fieldValue -> BookmarkType.VIDEO
        else -> null
    }
}
