package com.quatador.mobile.ads.adFeedback.presentation.stateHolders

import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableItem

/**
 * What the ad feedback flow shows: the first menu, the "why don't you like it" menu, the dialog
 * after an ad is hidden, one of the toasts, or nothing more (finished).
 */
sealed class AdFeedbackState {
    data class InitialFeedback(val adFeedbackMenu: List<AdFeedbackComposableItem>) : AdFeedbackState()
    data object GiveNegativeFeedbackMenu : AdFeedbackState()
    data object GiveNegativeFeedbackDialog : AdFeedbackState()
    data object GiveNegativeFeedbackToast : AdFeedbackState()
    data object PositiveFeedbackToast : AdFeedbackState()
    data object FinalFeedbackReviewChangesToast : AdFeedbackState()
    data object ErrorFeedbackToast : AdFeedbackState()
    data object AdDismissedToast : AdFeedbackState()
    data object FinishAdFeedback : AdFeedbackState()
}
