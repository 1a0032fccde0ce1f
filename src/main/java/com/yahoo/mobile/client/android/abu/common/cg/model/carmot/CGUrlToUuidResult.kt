/*
 * Pairs an asset UUID with its asset type, and both are non-null strings.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot

data class CGUrlToUuidResult(
    val assetUuid: String,
    val assetType: String
) {
}
