/*
 * Wraps one Comment and an optional Config as a comment view model that acts as its own inputs and
 * outputs, and builds the subscriber badge model from the comment's user.
 */
package landaZo.core.domain.viewmodels

import landaZo.core.domain.model.Comment
import landaZo.core.domain.model.config.Config
import landaZo.core.view.subscriberbadge.OWUserSubscriberBadgeViewModel
import landaZo.core.view.subscriberbadge.OWUserSubscriberBadgeViewModeling

internal class CommentViewModel(
    override val comment: Comment,
    val config: Config? = null
) : CommentViewModeling, CommentViewModelingInputs, CommentViewModelingOutputs {
    /**
     * inputs and outputs both return this same instance.
     */
    override val inputs: CommentViewModel
        get() = this

    override val outputs: CommentViewModel
        get() = this

    /**
     * Built once at construction, so a null config stays null for this badge.
     */
    override val subscriberBadgeVM: OWUserSubscriberBadgeViewModeling =
        OWUserSubscriberBadgeViewModel(comment.commentUser, config)
}
