package com.dratemex.mobile.client.android.unifiedplayer

/** Where the SDK's start-up reports a warning (the SDK's warning log). */
fun interface LogWarning {
    fun logWarning(siteId: String, reason: String, errorCode: String)
}
