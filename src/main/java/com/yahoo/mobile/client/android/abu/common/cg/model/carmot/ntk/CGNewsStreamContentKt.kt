/*
 * Converts one article JSON object into CGNewsStreamContent, rejecting it with an exception when
 * the strict fields fail. Content type is checked first, then id and title must be present and
 * non-empty. Every other field falls back to null or a default rather than failing.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.ntk

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.toCGImage
import com.yahoo.mobile.client.android.abu.common.utils.isInvalidContentType
import com.yahoo.mobile.client.android.abu.common.utils.optStringNullable
import com.yahoo.mobile.client.android.abu.common.utils.toStringList
import org.json.JSONObject

fun JSONObject.toCGNewsStreamContent(): CGNewsStreamContent {
    val contentType = optString("contentType", "")
    // An absent contentType defaults to empty and is rejected like any type isInvalidContentType
    // flags.
    if (contentType.isEmpty() || contentType.isInvalidContentType()) {
        throw IllegalStateException("Invalid content type: $contentType")
    }

    // Strict fields
    val id = getString("id").let {
        if (it.isNotEmpty()) {
            it
        } else {
            throw IllegalStateException("id is empty")
        }
    }
    val title = getString("title").let {
        if (it.isNotEmpty()) {
            it
        } else {
            throw IllegalStateException("title is empty")
        }
    }

    // Optional fields
    val provider = optJSONObject("provider")?.optStringNullable("displayName")
    // Thumbnail parse errors become null, so a bad image does not reject the article.
    val thumbnail = runCatching {
        optJSONObject("thumbnail")?.toCGImage()
    }.getOrNull()
    val modifiedTime = optStringNullable("modifiedTime")
    val pubDate = optStringNullable("pubDate")
    // A canvass object without count gives 0; only a missing canvass gives null.
    val commentCount = optJSONObject("canvass")?.optInt("count")

    val tags = optJSONArray("tags")?.toStringList()

    val clickThroughUrl = optStringNullable("clickThroughUrl")

    val canonicalUrl = optStringNullable("canonicalUrl")

    val providerContentUrl = optStringNullable("providerContentUrl")

    val isHosted = optBoolean("isHosted")

    return CGNewsStreamContent(
        id,
        title,
        provider,
        modifiedTime,
        pubDate,
        commentCount,
        contentType,
        thumbnail,
        tags,
        clickThroughUrl,
        canonicalUrl,
        providerContentUrl,
        isHosted
    )
}
