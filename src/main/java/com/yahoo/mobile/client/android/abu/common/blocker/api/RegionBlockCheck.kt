package com.yahoo.mobile.client.android.abu.common.blocker.api

data class RegionBlockCheck(
    val block: Boolean,
    val blockUrl: String?,
)
