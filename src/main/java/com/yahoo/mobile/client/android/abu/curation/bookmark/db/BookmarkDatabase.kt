/*
 * Declares the Room database of locally known bookmark states: one BookmarkDbItem table at schema
 * version 1.
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [BookmarkDbItem::class], version = 1, exportSchema = false)
abstract class BookmarkDatabase : RoomDatabase() {
    abstract fun bookmarkDbItemDao(): BookmarkDbItemDao
}
