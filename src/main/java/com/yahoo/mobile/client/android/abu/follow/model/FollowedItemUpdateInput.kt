package com.yahoo.mobile.client.android.abu.follow.model

/**
 * FollowedItem update request body
 */
data class FollowedItemUpdateInput(
    val id: String,
    val notificationFrequency: NotificationFrequency?
)
