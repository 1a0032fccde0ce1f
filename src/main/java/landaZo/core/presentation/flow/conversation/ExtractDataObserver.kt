/*
 * Hands each emitted ExtractData unchanged to the fragment's updateExtractData.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.ExtractData

internal class ExtractDataObserver(private val fragment: ConversationFragment) :
    (ExtractData) -> Unit {
    override fun invoke(data: ExtractData) {
        fragment.updateExtractData(data)
    }
}
