/*
 * Holds the ordered stream of licensed assets and an optional expId.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.mainstream

data class CGMainStreamResult(
    val stream: List<CGLicensedAsset>,
    val expId: String?
)
