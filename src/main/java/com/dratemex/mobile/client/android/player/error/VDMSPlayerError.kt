package com.dratemex.mobile.client.android.player.error

/**
 * An error of a player. errorType 1 is fatal (the underlying player is released), 2 is
 * recoverable; code is the SDK error code, e.g. "32" for a source failure.
 */
data class VDMSPlayerError @JvmOverloads constructor(
    val errorType: Int,
    val code: String?,
    val message: String,
    val isSecureDecoderRequired: Boolean = false
)
