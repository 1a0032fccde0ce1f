/*
 * Holds one parsed content item, where only contentType, id, title and isHosted are non-null and
 * every other field may be absent.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.mainstream

import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.CGImage
import com.yahoo.mobile.client.android.abu.common.cg.model.carmot.CGProvider
import com.yahoo.mobile.client.android.abu.common.cg.model.networkapi.CGLiveVideo

/**
 * When built by toCGCarmotData, contentType, id and title are guaranteed non-empty.
 */
data class CGCarmotData(
    val canonicalUrl: String?,
    val canvassCount: Int?,
    val categoryLabel: String?,
    val clickThroughUrl: String?,
    val contentType: String,
    val description: String?,
    val duration: Float?,
    val id: String,
    val provider: CGProvider?,
    val providerContentUrl: String?,
    val pubDate: String?,
    val summary: String?,
    val thumbnail: CGImage?,
    val title: String,
    val isHosted: Boolean,
    val liveVideo: CGLiveVideo?
)
