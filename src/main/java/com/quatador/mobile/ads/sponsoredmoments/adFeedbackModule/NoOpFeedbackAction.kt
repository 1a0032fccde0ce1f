/*
 * Function object taking a context and feedback type that does nothing; the default option action.
 */
package com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule

import android.content.Context

import com.quatador.mobile.ads.adFeedback.utils.FeedbackType

public class NoOpFeedbackAction : (Context, FeedbackType) -> Unit {
    override fun invoke(
        context: Context,
        feedbackType: FeedbackType,
    ) {
        //no-op
    }
}
