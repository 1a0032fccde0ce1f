/*
 * Holds one editorial item's fields as parsed from JSON by toCGCarmotData: id, contentType, title
 * and isHosted are never null, while the rest may be null when the source omits them or, for
 * thumbnail, fails to parse.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.tweditoriallist

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.CGImage
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.CGProvider
import com.yahoo.mobile.client.android.abu.common.cg.model.networkapi.CGLiveVideo

data class CGCarmotData(
    val id: String,
    val contentType: String,
    val canonicalUrl: String?,
    val canvassCount: Int?,
    val clickThroughUrl: String?,
    val description: String?,
    val duration: Float?,
    val modifiedTime: String?,
    val provider: CGProvider?,
    val providerContentUrl: String?,
    val pubDate: String?,
    val summary: String?,
    val tags: List<String>?,
    val thumbnail: CGImage?,
    val title: String,
    val isHosted: Boolean,
    val liveVideo: CGLiveVideo?
)
