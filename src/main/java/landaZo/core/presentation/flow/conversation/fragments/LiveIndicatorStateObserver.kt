/*
 * Pushes each new live indicator type to the fragment's live indicator controller; while no
 * controller exists, the value is dropped.
 */
package landaZo.core.presentation.flow.conversation.fragments

import kotlin.Unit
import landaZo.core.view.typingview.OWLiveIndicatorType

internal class LiveIndicatorStateObserver(
    private val fragment: ConversationFragment
) : (OWLiveIndicatorType) -> Unit {
    override fun invoke(indicatorType: OWLiveIndicatorType) {
        fragment.liveIndicatorController?.setViewState(indicatorType)
    }
}
