/*
 * Builds a MyFollowing from the data.myFollowing object, parsing each entry with toMyFollowedItem;
 * a missing wrapper or pagination field throws, but a bad entry is only dropped.
 */
@file:JvmName("MyFollowingKt")

package com.yahoo.mobile.client.android.abu.follow.model

import com.yahoo.mobile.client.share.logging.Log
import org.json.JSONException
import org.json.JSONObject

/**
 * Converts a JSONObject to a MyFollowing instance.
 * Items that fail to parse are logged and skipped.
 */
internal fun JSONObject.toMyFollowing() =
    getJSONObject("data")
        .getJSONObject("myFollowing").let { myFollowing ->
            val itemsArray = myFollowing.getJSONArray("items")
            val nextOffset = myFollowing.getInt("nextOffset")
            val total = myFollowing.getInt("total")
            MyFollowing(
                items = mutableListOf<MyFollowedItem>().apply {
                    for (i in 0 until itemsArray.length()) {
                        // A JSONException from one entry, such as an unknown
                        // notificationFrequency, is caught so the remaining entries still parse;
                        // total stays as sent, so it can exceed items.size.
                        try {
                            add(itemsArray.getJSONObject(i).toMyFollowedItem())
                        } catch (e: JSONException) {
                            Log.e("MyFollowing", "toMyFollowing parsing item", e)
                        }
                    }
                },
                nextOffset = nextOffset,
                total = total,
            )
        }
