/*
 * Reads the data.blendedStream response JSON into editorial list models. toCGTwEditorialListResult
 * parses strictly and throws on missing structure, while the two getters walk the same path with
 * opt calls and return null instead. All three read only the first element of the stream array.
 */
@file:JvmName("CGTwEditorialListResultKt")

package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.tweditoriallist

import com.yahoo.mobile.client.android.abu.common.utils.mapNotNullSafely
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import org.json.JSONObject

fun JSONObject.toCGTwEditorialListResult(): CGTwEditorialListResult {
    // getJSONObject and getJSONArray throw JSONException when a key is missing, so one malformed
    // level fails the whole parse.
    val blendedStream = getJSONObject("data").getJSONObject("blendedStream")
    val carmotHits = blendedStream.getJSONArray("stream")
        .optJSONObject(0).getJSONArray("carmotHits")

    val stream = carmotHits.mapNotNullSafely {
        val carmotDataJson = it.getJSONObject("hit")
            .getJSONObject("licensedCarmotData")
            .getJSONObject("carmotData")
        val carmotData = carmotDataJson.toCGCarmotData()
        CGLicensedAsset(carmotData)
    }
    val expId = blendedStream.optStringNullable("expId")
    return CGTwEditorialListResult(stream, expId)
}

fun JSONObject.getTwEditorialListName(): String? {
    return this.optJSONObject("data")?.optJSONObject("blendedStream")?.optJSONArray("stream")?.optJSONObject(0)?.optStringNullable("name")
}

fun JSONObject.getPaginationUuidsFromCGTwEditorialListResult(): String? {
    // Yields uuids only when the first stream entry has nextPage true; optBoolean gives false for
    // an absent key, so a last page returns null.
    return this.optJSONObject("data")?.optJSONObject("blendedStream")?.optJSONArray("stream")?.optJSONObject(0)?.takeIf { it.optBoolean("nextPage") }?.optJSONObject("pagination")?.optStringNullable("uuids")
}
