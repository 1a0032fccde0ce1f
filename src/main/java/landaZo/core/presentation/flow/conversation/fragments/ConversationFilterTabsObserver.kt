package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.domain.appenum.Tab

/**
 * Collector that passes the conversation filter tabs on to the view model.
 */
internal class ConversationFilterTabsObserver(
    private val fragment: ConversationFragment
) : suspend (List<Tab>) -> Unit {

    override suspend fun invoke(tabs: List<Tab>) {
        // Each emitted list, including an empty one, is passed on unchanged.
        fragment.viewModel.inputs
            .setConversationFilterTabs(tabs)
    }
}
