package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.Comment
import landaZo.core.presentation.base.BaseConversationVMInputsContract

/**
 * The pending scroll target is stored first and applied later by applyPendingScrollingPosition.
 */
internal interface ConversationVMInputsContract : BaseConversationVMInputsContract {

  /** Init pending scrolling comment. */
  fun setPendingScrollingComment(comment: Comment)

  /** Apply pending scrolling comment if it exists. */
  fun applyPendingScrollingPosition()

  /** Handle ui events. See [ConversationUIEvent] */
  fun onUIEvent(uiEvent: ConversationUIEvent)
}
