/*
 * The filter tabs' view model contract, split into inputs that the view calls and outputs that it
 * collects. The view passes its arguments and UI events in. The tab list, the selected filter and
 * the brand colour come back as state flows, and tab clicks come back as a shared flow.
 */
package landaZo.core.view.filtertabs

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import landaZo.core.domain.appenum.Tab

internal interface FilterTabsVMContract {
    val inputs: FilterTabsVMInputsContract
    val outputs: FilterTabsVMOutputsContract
}

internal interface FilterTabsVMInputsContract {
    fun loadFiltersMetadata()

    fun onUIEvent(uiEvent: FilterTabsUIEvent)

    fun initWithArgs(args: FilterTabsView.Arguments)
}

internal interface FilterTabsVMOutputsContract {
    val brandColorState: StateFlow<Int?>
    val filterTabsListState: StateFlow<List<Tab>>
    val selectedFilterTabState: StateFlow<Tab.ConversationFilter>
    /**
     * This is a SharedFlow, not a StateFlow, so each click is delivered as an event, and a second
     * click on the same tab is not merged away as an equal value.
     */
    val onFilterTabClickedSharedState: SharedFlow<Tab.ConversationFilter>
}
