/*
 * Shared helpers that turn raw content fields into app models: an ISO-8601 string into epoch
 * seconds, a content type plus candidate links into one URL, and a CG image with its resolutions
 * into a thumbnail.
 */
package com.yahoo.mobile.client.android.newsabu.cg.model

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.CGImage
import com.yahoo.mobile.client.android.abu.common.cg.model.mysterio.CGTransformedImage
import com.yahoo.mobile.client.android.abu.tv.model.ImageResolution
import com.yahoo.mobile.client.android.abu.tv.ncp.model.NCPThumbnail
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import java.time.Instant

/**
 * @return epochSecond for ISO8601 datetime, or null if it cannot be parsed
 */
fun String.convertDateTimeToEpochSecond() = runCatching {
    // Any parse failure, including a blank or malformed string, is caught by runCatching and
    // becomes null instead of an exception.
    Instant.parse(this).epochSecond
}.getOrNull()

/**
 * Decide which url to use by content type
 */
fun getUrlByContentType(
    type: StreamContent.ContentType,
    clickThroughUrl: String?,
    canonicalUrl: String?,
    providerContentUrl: String?
) = when (type) {
    // Article-like types prefer the click-through link, then the canonical one; null only when
    // both are null.
    StreamContent.ContentType.VIDEO,
    StreamContent.ContentType.STORY,
    StreamContent.ContentType.SLIDESHOW -> clickThroughUrl ?: canonicalUrl
    // Web pages use only the provider link, so null here means null even if other links exist.
    StreamContent.ContentType.WEBPAGE -> providerContentUrl
}

/**
 * CGTransformedImage -> ImageResolution
 */
private fun CGTransformedImage.toImageResolution() = ImageResolution(
    url = url,
    width = width,
    height = height,
    tag = tag
)

/**
 * CGImage -> NCPThumbnail
 */
fun CGImage.toNCPThumbnail() = NCPThumbnail(
    url = url,
    width = width,
    height = height,
    resolutionList = resolutions?.map { it.toImageResolution() } ?: emptyList()
)
