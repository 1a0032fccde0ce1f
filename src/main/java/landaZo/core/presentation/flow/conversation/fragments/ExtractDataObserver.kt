/*
 * Forwards each ExtractData value to the fragment's updateExtractData.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import landaZo.core.databinding.LandazoCoreConversationBinding
import landaZo.core.domain.model.ExtractData

/**
 * Observer that passes new extract data on to the fragment.
 */
internal class ExtractDataObserver(
    private val fragment: ConversationFragment,
    private val activity: Activity,
    private val binding: LandazoCoreConversationBinding
) : (ExtractData) -> Unit {

    /**
     * The activity and binding passed along are the ones captured when this observer was built,
     * not looked up again on each call.
     */
    override fun invoke(data: ExtractData) {
        fragment.updateExtractData(activity, binding, data)
    }
}
