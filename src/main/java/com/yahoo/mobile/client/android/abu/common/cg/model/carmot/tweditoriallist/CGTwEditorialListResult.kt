/*
 * Holds the parsed list of licensed assets plus an optional experiment id.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.tweditoriallist

data class CGTwEditorialListResult(
    val stream: List<CGLicensedAsset>,
    val expId: String?
)
