package com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream

/** One verification script of an ad (from its VAST AdVerifications): where the script is, whose, and its parameters. */
data class VastInfo(
    val javaScriptResource: String,
    val vendor: String?,
    val verificationParameters: String
)
