/*
 * Exposes a comment row's data and its subscriber badge view model for binding.
 */
package landaZo.core.domain.viewmodels

import landaZo.core.domain.model.Comment
import landaZo.core.view.subscriberbadge.OWUserSubscriberBadgeViewModeling

internal interface CommentViewModelingOutputs {
    val comment: Comment
    val subscriberBadgeVM: OWUserSubscriberBadgeViewModeling
}
