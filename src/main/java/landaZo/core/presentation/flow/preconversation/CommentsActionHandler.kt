/*
 * Forwards each CommentsAction to handleCommentAction on the fragment held as receiver. The
 * receiver is cast on every call, so it must be a PreConversationFragment, and a different object
 * fails only when invoked.
 */
package landaZo.core.presentation.flow.preconversation

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import landaZo.core.data.cache.model.CommentsAction

// Bound reference to PreConversationFragment.handleCommentAction.
internal class CommentsActionHandler(
    receiver: Any?
) : FunctionReferenceImpl(
    1,
    receiver,
    PreConversationFragment::class.java,
    "handleCommentAction",
    "handleCommentAction(LspotIm/core/data/cache/model/CommentsAction;)V",
    0
),
    Function1<CommentsAction, Any?> {
  override fun invoke(action: CommentsAction) {
    (this.receiver as PreConversationFragment).handleCommentAction(action)
  }
}
