package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.model.config.Config
import landaZo.core.presentation.flow.conversation.adapters.ConversationAdapter

internal class ConversationConfigObserver(
    private val fragment: PreConversationFragment
) : Function1<Config, Unit> {
  public override fun invoke(config: Config) {
    val adapter: ConversationAdapter? = fragment.conversationAdapter
    // Before the adapter exists, an arriving config is dropped, not queued.
    if (adapter != null) {
      adapter.setConversationConfig(config.conversationConfig)
    }
  }
}
