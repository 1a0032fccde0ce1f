@file:JvmName("FollowedItemKt")

package com.yahoo.mobile.client.android.abu.follow.model

import org.json.JSONException
import org.json.JSONObject

/**
 * Converts JSONObject to FollowedItem
 */
@Throws(JSONException::class)
private fun JSONObject.toFollowedItem(): FollowedItem {
    val id = getString("id")
    val isFollowed = getBoolean("isFollowed")
    val notificationFrequencyValue = getString("notificationFrequency")
    // valueOf throws IllegalArgumentException for an unknown name, which the JSONException catch
    // below does not handle.
    val notificationFrequency = NotificationFrequency.valueOf(notificationFrequencyValue)
    return FollowedItem(id,isFollowed,notificationFrequency)
}

/**
 * Converts JSONObject to a list of FollowedItem
 */
fun JSONObject.toFollowedItemList(): List<FollowedItem> {
    val list = mutableListOf<FollowedItem>()
    // A missing data or followingConfirmation object throws JSONException out of this call.
    val jsonArray = this.getJSONObject("data")
        .getJSONObject("followingConfirmation")
        .getJSONArray("followedItems")
    for (i in 0 until jsonArray.length()) {
        // An entry missing a field is logged and skipped, and the rest keep their order.
        try {
            list.add(jsonArray.getJSONObject(i).toFollowedItem())
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }
    return list
}
