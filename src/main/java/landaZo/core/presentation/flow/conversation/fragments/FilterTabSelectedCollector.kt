/*
 * Wraps each selected conversation filter tab in an OnFilterTabSelected event for the conversation
 * view model. Clicks on tabs go instead to the filter tabs view model through
 * FilterTabClickCollector.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.domain.appenum.Tab
import landaZo.core.presentation.flow.conversation.ConversationUIEvent

/**
 * Collector called for every selected conversation filter tab.
 */
internal class FilterTabSelectedCollector(
    private val fragment: ConversationFragment
) : suspend (Tab.ConversationFilter) -> Unit {

    override suspend fun invoke(filterTab: Tab.ConversationFilter) {
        fragment.viewModel.inputs
            .onUIEvent(ConversationUIEvent.OnFilterTabSelected(filterTab))
    }
}
