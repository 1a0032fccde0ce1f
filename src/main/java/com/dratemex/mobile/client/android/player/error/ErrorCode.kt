package com.dratemex.mobile.client.android.player.error

import androidx.media3.common.PlaybackException

/**
 * The SDK's error codes. A player error's code is the media3 error code; codes of the
 * 2000-2999 range (IO: network, HTTP, file) are streaming errors.
 */
object ErrorCode {

    @JvmStatic
    fun getPlayerErrorCode(error: PlaybackException): String = error.errorCode.toString()

    /**
     * For example "2004" (bad HTTP status) is a streaming error, "4001" (decoder) is not.
     */
    @JvmStatic
    fun isStreamingError(code: String?): Boolean {
        val value = code?.toIntOrNull() ?: return false
        return value in 2000..2999
    }

    /**
     * Joins the parts with dashes, e.g. ("C", "S", "0", "40") gives "C-S-0-40".
     */
    @JvmStatic
    fun createErrorCode(vararg parts: String): String = parts.joinToString("-")
}
