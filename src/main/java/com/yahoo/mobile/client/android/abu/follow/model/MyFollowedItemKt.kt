@file:JvmName("MyFollowedItemKt")

package com.yahoo.mobile.client.android.abu.follow.model

import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import kotlin.ranges.coerceAtLeast
import org.json.JSONException
import org.json.JSONObject

/**
 * Converts a JSONObject to a MyFollowedItem instance.
 * Parses the required fields; the following count is kept at least 1.
 */
internal fun JSONObject.toMyFollowedItem() = MyFollowedItem(
    id = getString("id"),
    type = getString("type").toFollowType(),
    displayName = getString("displayName"),
    alias = optStringNullable("alias"),
    imageUrl = optStringNullable("imageUrl"),
    followingCount = getInt("followingCount").coerceAtLeast(1),
    notificationFrequency = getString("notificationFrequency").let { value ->
        NotificationFrequency.values().firstOrNull { it.name == value }
            ?: throw JSONException("Unknown notificationFrequency: $value")
    },
)
