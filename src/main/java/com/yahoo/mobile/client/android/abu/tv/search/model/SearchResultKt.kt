/*
 * Converts search API JSON responses into the news and video result models, reading totals and
 * item lists from fixed nested keys.
 */
@file:JvmName("SearchResultKt")

package com.yahoo.mobile.client.android.abu.tv.search.model

import com.yahoo.mobile.client.android.abu.common.utils.mapNotNullSafely
import com.yahoo.mobile.client.android.abu.common.utils.mapSafely
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.ncp.model.toEntityVideo
import com.yahoo.mobile.client.android.abu.tv.ncp.model.toNCPVideo
import com.yahoo.mobile.client.android.abu.tv.provider.model.parseToStreamContent
import org.json.JSONObject

fun JSONObject.toSearchNewsResult(): SearchNewsResult {
    // getJSONObject and getJSONArray throw JSONException if data, stream, meta or contents are
    // missing, while optInt gives 0 for a missing total.
    val data = getJSONObject("data").getJSONObject("stream")
    return SearchNewsResult(
        data.getJSONObject("meta").optInt("total"),
        data.getJSONArray("contents").mapNotNullSafely { it.parseToStreamContent() }
    )
}

fun JSONObject.toSearchVideoResult(): SearchVideoResult {
    val data = getJSONObject("data").getJSONObject("searchResult")
    return SearchVideoResult(
        data.optInt("total"),
        data.getJSONArray("videos").mapSafely { it.toNCPVideo().toEntityVideo().data as Video }
    )
}
