/*
 * Builds a breaking-news item from an editorial-content JSON object, returning null when the
 * nested content type fails isInvalidContentType; absent string fields become empty strings.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.breakingnews

import com.yahoo.mobile.client.android.abu.common.utils.isInvalidContentType
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import org.json.JSONObject

fun JSONObject.toCGBreakingNewsEditorialContent(): CGBreakingNewsEditorialContent? {
    // An absent content object or content type becomes an empty string before the check.
    val contentType = optJSONObject("content")?.optStringNullable("contentType") ?: ""
    if (contentType.isInvalidContentType()) {
        return null
    }

    // A severity value that matches no entry's fieldValue falls back to Normal.
    return CGBreakingNewsEditorialContent(
        id = optString("baseContentId"),
        contentType = contentType,
        label = optString("label"),
        title = optString("title"),
        linkUrl = optString("linkUrl"),
        severity = CGBreakingNewsSeverity.entries.firstOrNull { severity ->
            severity.fieldValue == optStringNullable("severity")
        } ?: CGBreakingNewsSeverity.Normal
    )
}
