/*
 * Wraps a receiver as a one-argument function that looks up the comment label configuration for a
 * CommentLabels value. The receiver is stored untyped and cast to PreConversationVMOutputsContract
 * on every call, so any other object fails with a ClassCastException only at invocation, not at
 * construction.
 */
package landaZo.core.presentation.flow.preconversation

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import landaZo.core.domain.model.CommentLabelConfig
import landaZo.core.domain.model.CommentLabels

// Bound reference to PreConversationVMOutputsContract.getCommentLabelConfigForCommentLabels.
internal class CommentLabelConfigProvider(
    receiver: Any?
) : FunctionReferenceImpl(
    1,
    receiver,
    PreConversationVMOutputsContract::class.java,
    "getCommentLabelConfigForCommentLabels",
    "getCommentLabelConfigForCommentLabels(LspotIm/core/domain/model/CommentLabels;)LspotIm/core/domain/model/CommentLabelConfig;",
    0
),
    Function1<CommentLabels, Any?> {
  public override fun invoke(commentLabels: CommentLabels): CommentLabelConfig? {
    // The lookup may return null, so callers must handle a missing configuration.
    return (this.receiver as PreConversationVMOutputsContract).getCommentLabelConfigForCommentLabels(commentLabels)
  }
}
