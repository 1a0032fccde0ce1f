/*
 * Runtime exception whose message is built as "tag=<tag> msg=<msg>", with e kept as its cause.
 */
package com.dratemex.mobile.client.android.unifiedplayer.ui

class UnifiedPlayerSDKTopLevelException(tag: String, msg: String, e: Throwable)
    : RuntimeException("tag=$tag msg=$msg", e)
