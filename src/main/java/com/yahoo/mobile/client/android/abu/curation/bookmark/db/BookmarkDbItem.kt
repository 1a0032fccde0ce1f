package com.yahoo.mobile.client.android.abu.curation.bookmark.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState

/**
 * The locally known saved state of one item.
 */
@Entity
data class BookmarkDbItem(
    @PrimaryKey val id: String,
    val title: String?,
    val isSaved: BookmarkState,
    val updatedTime: Long,
)
