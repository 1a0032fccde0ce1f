package com.yahoo.mobile.client.android.abu.tv.ncp.model

import com.yahoo.mobile.client.android.abu.tv.model.ImageResolution

/**
 * NCP thumbnail.
 */
data class NCPThumbnail(
    val url: String,
    val width: Int,
    val height: Int,
    val resolutionList: List<ImageResolution>
)
