/*
 * Calls the fragment's onConversationError for any error it receives, ignoring the error type, so
 * every type gets the same handling.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.appenum.ConversationErrorType

internal class ConversationErrorObserver(
    private val fragment: PreConversationFragment
) : Function1<ConversationErrorType, Unit> {
  public override fun invoke(it: ConversationErrorType) {
    fragment.onConversationError()
  }
}
