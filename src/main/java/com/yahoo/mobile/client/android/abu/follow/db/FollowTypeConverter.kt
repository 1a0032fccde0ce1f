/*
 * Room type converters that store the three enums as their constant names and rebuild them with
 * valueOf. Renaming an enum constant therefore stops rows that were stored earlier from being read
 * back.
 */
package com.yahoo.mobile.client.android.abu.follow.db

import androidx.room.TypeConverter

import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.NotificationFrequency

internal class FollowTypeConverter {
    @TypeConverter
    fun fromNotificationFrequency(value: NotificationFrequency): String {
        return value.name
    }

    @TypeConverter
    fun fromFollowType(value: FollowType): String {
        return value.name
    }

    @TypeConverter
    fun fromFollowState(value: FollowState): String {
        return value.name
    }

    @TypeConverter
    fun toNotificationFrequency(value: String): NotificationFrequency {
        // valueOf throws IllegalArgumentException when the stored text matches no constant name
        // exactly.
        return NotificationFrequency.valueOf(value)
    }

    @TypeConverter
    fun toFollowType(value: String): FollowType {
        return FollowType.valueOf(value)
    }

    @TypeConverter
    fun toFollowState(value: String): FollowState {
        return FollowState.valueOf(value)
    }
}
