/*
 * Holds one bookmark to insert; a watch-time field left at its -1 default is treated as absent.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.model

import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType

data class InsertBookmarkData(
    val uuid: String,
    val type: BookmarkType,
    val videoWatchTimeDuration: Long = -1L,
    val videoWatchTimeRemain: Long = -1L,
)
