/*
 * Pushes the conversation part of each received Config into the fragment's adapter.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.model.config.Config

internal class ConversationConfigObserver(
    private val fragment: PreConversationFragment
) : Function1<Config, Unit> {
  public override fun invoke(config: Config) {
    // When conversationAdapter is null the update is skipped, and this observer does not keep it
    // for later.
    fragment.conversationAdapter?.setConversationConfig(config.conversationConfig)
  }
}
