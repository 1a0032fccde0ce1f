/*
 * Collects realtimeDataFlow from the conversation view model and passes each value to
 * OnlineViewingUsersCollector, which shows the online viewer count.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import landaZo.core.databinding.LandazoCoreConversationBinding

/**
 * Collects the realtime data flow of the conversation view model.
 */
internal class RealtimeDataCollector(
    private val fragment: ConversationFragment,
    private val binding: LandazoCoreConversationBinding,
    private val activity: Activity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(unit: CoroutineScope) {
        // filterNotNull drops null values before they reach the collector. collectLatest cancels
        // an unfinished update when a newer value arrives, so the latest count wins.
        fragment.viewModel.outputs
            .realtimeDataFlow.filterNotNull().collectLatest(OnlineViewingUsersCollector(binding, activity))
    }
}
