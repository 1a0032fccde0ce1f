package com.yahoo.mobile.client.android.abu.tv.ncp.model

/**
 * Represents a video stream in NCP P13n API
 */
data class NCPP13nStream(
    val videoList: List<NCPVideo>,
    val loadMoreUuidList: List<String>
)
