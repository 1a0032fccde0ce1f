/*
 * Parses a breaking-news response by reading data.breakingnews, taking carmotHits from the first
 * stream entry and mapping each hit through parseEditorialHit.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.breakingnews

import com.yahoo.mobile.client.android.abu.common.utils.mapNotNullSafely
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import org.json.JSONObject

/**
 * Returns null when the hit or its editorialContent object is absent.
 */
private fun parseEditorialHit(it: JSONObject): CGBreakingNewsEditorialContent? =
    it.optJSONObject("hit")?.optJSONObject("editorialContent")?.toCGBreakingNewsEditorialContent()

fun JSONObject.toCGBreakingNewsResult(): CGBreakingNewsResult {
    val breakingNewsData = optJSONObject("data")?.optJSONObject("breakingnews")

    val expId = breakingNewsData?.optStringNullable("expId")
    // Any missing step yields an empty list; stream entries after the first are ignored.
    val stream =
        breakingNewsData?.optJSONArray("stream")
            ?.optJSONObject(0)
            ?.optJSONArray("carmotHits")
            ?.mapNotNullSafely(::parseEditorialHit)
            .orEmpty()

    return CGBreakingNewsResult(
        stream = stream,
        expId = expId
    )
}
