/*
 * Observer that hands each loaded Conversation to the fragment's onConversationLoaded unchanged.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.model.Conversation

internal class ConversationLoadedObserver(
    private val fragment: PreConversationFragment
) : Function1<Conversation, Unit> {
  public override fun invoke(conversation: Conversation) {
    fragment.onConversationLoaded(conversation)
  }
}
