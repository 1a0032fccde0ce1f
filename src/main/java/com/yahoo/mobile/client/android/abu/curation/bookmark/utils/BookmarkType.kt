/*
 * Names the three kinds of content that a bookmark can point to.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.utils

enum class BookmarkType {
    ARTICLE,
    VIDEO,
    SLIDESHOW
}
