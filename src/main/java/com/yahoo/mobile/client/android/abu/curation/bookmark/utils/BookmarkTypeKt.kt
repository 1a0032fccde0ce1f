/*
 * Maps bookmark types to lowercase query strings and back again.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.utils

import java.util.Locale

val bookmarkTypesOfMediaContent = setOf(
    BookmarkType.ARTICLE,
    BookmarkType.VIDEO,
    BookmarkType.SLIDESHOW
)

fun BookmarkType.toQueryParam(): String = name.lowercase(Locale.US)
/**
 * The match ignores case, so "Video" gives VIDEO, and text that matches no type gives null.
 */
fun String.toBookmarkType(): BookmarkType? = BookmarkType.values().find { it.name == uppercase(Locale.US) }
/**
 * setOf(ARTICLE, VIDEO) yields "article,video", joined in the set's iteration order.
 */
fun Set<BookmarkType>.toQueryParam() = joinToString(",", transform = BookmarkType::toQueryParam)
