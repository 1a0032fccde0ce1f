package com.yahoo.mobile.client.android.abu.follow.model

/**
 * State of the follow action.
 */
enum class FollowState {
    /** Is following */
    TRUE,

    /** Not following */
    FALSE,

    /** Not sure */
    UNKNOWN
}
