/*
 * Writes the number of users currently viewing the conversation into the online users text view.
 * The number is formatted by FormatHelper.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.app.Activity
import landaZo.core.databinding.LandazoCoreConversationBinding
import landaZo.core.domain.model.RealtimeData
import landaZo.core.utils.FormatHelper

/**
 * Collector called for every online viewing users update received.
 */
internal class OnlineViewingUsersCollector(
    private val binding: LandazoCoreConversationBinding,
    private val activity: Activity
) : suspend (RealtimeData) -> Unit {

    /**
     * A new FormatHelper is built from the activity for each update. RealtimeDataCollector passes
     * only non-null data here.
     */
    override suspend fun invoke(realtimeData: RealtimeData) {
        binding.layoutConversationInfo.details.landazoCoreOnlineViewingUsers.textViewOnlineUsers.text =
            FormatHelper(activity).formatCount(realtimeData.onlineViewingUsers.count)
    }
}
