/*
 * Pushes each received list of tabs into the fragment's view model as the conversation filter
 * tabs.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.appenum.Tab

internal class FilterTabsObserver(
    private val fragment: PreConversationFragment
) : suspend (List<Tab>) -> Unit {
    override suspend fun invoke(tabs: List<Tab>) {
        fragment.viewModel.inputs.setConversationFilterTabs(tabs)
    }
}
