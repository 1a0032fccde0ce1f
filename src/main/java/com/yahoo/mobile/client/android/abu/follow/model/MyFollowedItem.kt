package com.yahoo.mobile.client.android.abu.follow.model

/**
 * Represents an item that is being followed by the current user.
 * Encapsulates the data for a single entry in the user's following list.
 * @property id Unique identifier for the followed item.
 * @property type Type of the item being followed.
 * @property displayName Display name of the followed item.
 * @property alias Optional alias of the followed item.
 * @property imageUrl Optional URL for the image representing the followed item.
 * @property notificationFrequency Frequency of notifications for this item.
 * @property followingCount Following count of this item.
 */
data class MyFollowedItem(
    val id: String,
    val type: FollowType,
    val displayName: String,
    val alias: String?,
    val imageUrl: String?,
    val followingCount: Int,
    val notificationFrequency: NotificationFrequency,
)
