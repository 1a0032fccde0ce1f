package com.quatador.mobile.ads.adFeedback.utils

/**
 * What a feedback menu option stands for; the module's default handling of a selection depends
 * on it.
 */
enum class FeedbackType {
    UNKNOWN,
    WHY_THIS_AD,
    DISLIKE_THIS_AD,
    NOT_RELEVANT,
    SEEN_TOO_OFTEN,
    OFFENSIVE,
    OTHER,
}
