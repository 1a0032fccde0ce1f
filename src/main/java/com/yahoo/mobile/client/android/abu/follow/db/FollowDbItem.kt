/*
 * Room row for one followed item, keyed by `id` together with `type`; the `type`, `isFollowed` and
 * `notificationFrequency` values are stored as text through the converter, and `updateTime` is
 * stored as an integer.
 */
package com.yahoo.mobile.client.android.abu.follow.db

import androidx.room.Entity
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.NotificationFrequency

@Entity(primaryKeys = ["id", "type"])
data class FollowDbItem(
    val id: String,
    val type: FollowType,
    val displayName: String?,
    val alias: String?,
    val imageUrl: String?,
    val count: Int,
    val isFollowed: FollowState,
    val notificationFrequency: NotificationFrequency,
    val updateTime: Long
)
