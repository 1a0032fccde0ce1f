package com.yahoo.mobile.client.android.abu.common.blocker.api

data class RegionBlockCheck(
    val block: Boolean,
    val blockUrl: String?,
)

/**
 * Reads the region-block answer: whether the app is blocked here and the page that explains it.
 */
fun org.json.JSONObject.toRegionBlockCheck(): RegionBlockCheck =
    RegionBlockCheck(
        block = optBoolean("block"),
        blockUrl = if (isNull("blockUrl")) null else optString("blockUrl"),
    )
