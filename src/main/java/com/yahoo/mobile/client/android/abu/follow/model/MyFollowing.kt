package com.yahoo.mobile.client.android.abu.follow.model

/**
 * Represents the user's following data, including items and pagination info.
 * @property items List of MyFollowedItem instances representing followed entities.
 * @property nextOffset Offset for paginated results, used to fetch additional items.
 * @property total Total number of followed items available.
 */
data class MyFollowing(
    val items: List<MyFollowedItem>,
    val nextOffset: Int,
    val total: Int,
)
