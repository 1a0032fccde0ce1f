/*
 * Parses a suggestion response into rows. A missing gossip object or results array gives an empty
 * list, and every row shares the response's qry value as its key.
 */
@file:JvmName("SearchHintDataKt")

package com.yahoo.mobile.client.android.abu.tv.search.searchhint

import com.yahoo.mobile.client.android.abu.common.utils.mapSafely

import org.json.JSONObject

fun JSONObject.toSearchHintList(): List<SearchHintData> {
    val gossip = optJSONObject("gossip") ?: return emptyList()
    val results = gossip.optJSONArray("results") ?: return emptyList()
    val qryKey = gossip.optString("qry")

    return results.mapSafely {
        SearchHintData(qryKey, it.optString("key"))
    }
}
