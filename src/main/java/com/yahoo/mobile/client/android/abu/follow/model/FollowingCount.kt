package com.yahoo.mobile.client.android.abu.follow.model

/**
 * Model class of FollowingCount
 */
data class FollowingCount(
    val id: String,
    val count: Int
)
