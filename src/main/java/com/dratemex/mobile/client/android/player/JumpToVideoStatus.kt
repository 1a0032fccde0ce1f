package com.dratemex.mobile.client.android.player

/**
 * The outcome of a jump to another playlist item.
 */
data class JumpToVideoStatus(val isSuccess: Boolean, val statusDetail: StatusDetail) {
    enum class StatusDetail {
        SUCCESS,
        INDEX_OUT_OF_RANGE,
        PLAYER_FAILS_TO_JUMP
    }
}
