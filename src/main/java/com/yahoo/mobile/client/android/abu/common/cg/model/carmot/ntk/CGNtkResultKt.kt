/*
 * Builds a CGNtkResult from data.ntk, reading only the first stream entry and converting each
 * hit's editorialContent.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.ntk

import com.yahoo.mobile.client.android.abu.common.utils.mapNotNullSafely
import org.json.JSONObject

fun JSONObject.toCGNtkResult(): CGNtkResult {
    val ntkJSONObject = optJSONObject("data")?.optJSONObject("ntk")
    val streamObject = ntkJSONObject?.optJSONArray("stream")?.optJSONObject(0)
    val streamList =
        streamObject?.optJSONArray("carmotHits")?.mapNotNullSafely {
            it.optJSONObject("hit")?.optJSONObject("editorialContent")?.toCGEditorialContent()
        }

    return CGNtkResult(
        stream = streamList ?: emptyList(),
        expId = ntkJSONObject?.optString("expId")
    )
}
