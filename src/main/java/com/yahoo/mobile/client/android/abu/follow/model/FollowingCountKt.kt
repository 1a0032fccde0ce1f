/*
 * Reads a following count from a response shaped as data, then followingCount, then id and count.
 */
@file:JvmName("FollowingCountKt")

package com.yahoo.mobile.client.android.abu.follow.model

import org.json.JSONObject

/**
 * Converts JSONObject to FollowingCount object.
 */
fun JSONObject.toFollowingCount(): FollowingCount {
    // Each get call throws JSONException when a key is missing, so a partial response yields no
    // result.
    val followingCountObject = this.getJSONObject("data")
        .getJSONObject("followingCount")
    return FollowingCount(
        followingCountObject.getString("id"),
        followingCountObject.getInt("count")
    )
}
