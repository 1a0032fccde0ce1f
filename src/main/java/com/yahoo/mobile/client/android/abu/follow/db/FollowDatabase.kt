/*
 * Room database with a single table of `FollowDbItem` rows at schema version 1;
 * `FollowTypeConverter` maps the non-primitive column types, and `followDbItemDao` is the only
 * data access point.
 */
package com.yahoo.mobile.client.android.abu.follow.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [FollowDbItem::class], version = 1, exportSchema = false)
@TypeConverters(FollowTypeConverter::class)
abstract class FollowDatabase : RoomDatabase() {
    abstract fun followDbItemDao(): FollowDbItemDao
}
