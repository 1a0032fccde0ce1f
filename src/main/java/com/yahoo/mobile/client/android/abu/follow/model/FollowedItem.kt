package com.yahoo.mobile.client.android.abu.follow.model

/**
 * Result of the follow action
 */
data class FollowedItem(
    val id: String,
    val isFollowed: Boolean,
    val notificationFrequency: NotificationFrequency
)
