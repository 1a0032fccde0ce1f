/*
 * Wraps one parsed carmot data record as a licensed asset entry.
 */
package com.yahoo.mobile.client.android.abu.common.cg.model.carmot.tweditoriallist

data class CGLicensedAsset (
    val carmotData: CGCarmotData
)
