/*
 * Builds a CGEditorialContent from JSON where only the content object is required; a missing one
 * returns null.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.ntk

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.toCGImage
import org.json.JSONObject

fun JSONObject.toCGEditorialContent(): CGEditorialContent? {
    val title = optString("title")
    val linkUrl = optString("linkUrl")
    // A thumbnail that fails to parse becomes null instead of failing the item.
    val thumbnail = optJSONObject("thumbnail")?.let { runCatching { it.toCGImage() }.getOrNull() }
    // Exceptions thrown by toCGNewsStreamContent are not caught and propagate.
    val content = optJSONObject("content")?.toCGNewsStreamContent() ?: return null

    return CGEditorialContent(title, linkUrl, thumbnail, content)
}
