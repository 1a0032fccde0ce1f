/*
 * Holds one live video's status, which toCGLiveVideo parses from JSON.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.networkapi

data class CGLiveVideo(
    val status: CGLiveVideoStatus
)
