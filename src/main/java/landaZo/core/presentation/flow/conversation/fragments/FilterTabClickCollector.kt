/*
 * Turns each clicked conversation filter tab into an OnConversationFilterTabClicked event and
 * sends it to the filter tabs view model. ClickOnFilterTabFlowCollector creates one of these for
 * each collection of the click flow.
 */
package landaZo.core.presentation.flow.conversation.fragments

import kotlinx.coroutines.flow.FlowCollector
import landaZo.core.domain.appenum.Tab
import landaZo.core.view.filtertabs.FilterTabsUIEvent

/**
 * Collector called for every conversation filter tab click event.
 */
internal class FilterTabClickCollector(
    private val fragment: ConversationFragment
) : FlowCollector<Tab.ConversationFilter> {

    override suspend fun emit(value: Tab.ConversationFilter) {
        fragment.conversationFilterTabsVM.inputs
            .onUIEvent(FilterTabsUIEvent.OnConversationFilterTabClicked(value))
    }
}
