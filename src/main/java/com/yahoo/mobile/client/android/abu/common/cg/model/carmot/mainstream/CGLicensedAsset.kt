/*
 * Wraps one CGCarmotData as an element of a mainstream stream.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.mainstream

data class CGLicensedAsset(
    val carmotData: CGCarmotData
)
