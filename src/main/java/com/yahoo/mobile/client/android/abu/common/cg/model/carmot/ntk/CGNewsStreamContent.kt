/*
 * Holds one parsed news-stream article; the trailing comments name the nested JSON keys each field
 * is read from.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.ntk

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.CGImage

/**
 * When built by toCGNewsStreamContent, id, title and contentType are non-empty.
 */
data class CGNewsStreamContent(
    val id: String,
    val title: String,
    val provider: String?, // provider.displayName
    val modifiedTime: String?, // modifiedTime
    val pubDate: String?, // pubDate
    val commentCount: Int?, // canvass.count
    val contentType: String,
    val thumbnail: CGImage?,
    val tags: List<String>?,
    val clickThroughUrl: String?,
    val canonicalUrl: String?,
    val providerContentUrl: String?,
    val isHosted: Boolean
)
