package landaZo.core.presentation.flow.conversation.fragments

import kotlinx.coroutines.CoroutineScope

/**
 * Collects the filter tab clicks flow of the conversation view model.
 */
internal class ClickOnFilterTabFlowCollector(
    private val fragment: ConversationFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(unit: CoroutineScope) {
        fragment.viewModel.outputs
            .clickOnFilterTabFlowEvent.collect(FilterTabClickCollector(fragment))
    }
}
