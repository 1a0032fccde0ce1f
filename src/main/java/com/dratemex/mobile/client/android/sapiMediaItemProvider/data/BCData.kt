package com.dratemex.mobile.client.android.sapiMediaItemProvider.data

/**
 * Where a Brightcove-hosted item lives: its Brightcove account and video id, and the data
 * collection token its video views are sent with.
 */
data class BCData(
    val bcAccount: String,
    val bcVideoId: String,
    val dcToken: String
)
