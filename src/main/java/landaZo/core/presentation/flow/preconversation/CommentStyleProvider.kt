/*
 * Zero-argument function that reads commentStyle from its receiver each time it is invoked, so
 * callers see the current value rather than one captured at construction. The receiver is cast to
 * PreConversationVMOutputsContract at call time.
 */
package landaZo.core.presentation.flow.preconversation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import landaZo.core.view.rankview.CommentStyle

// Bound reference to PreConversationVMOutputsContract.getCommentStyle.
internal class CommentStyleProvider(
    receiver: Any?
) : FunctionReferenceImpl(
    0,
    receiver,
    PreConversationVMOutputsContract::class.java,
    "getCommentStyle",
    "getCommentStyle()LspotIm/core/view/rankview/CommentStyle;",
    0
),
    Function0<Any?> {
  public override fun invoke(): CommentStyle {
    return (this.receiver as PreConversationVMOutputsContract).commentStyle
  }
}
