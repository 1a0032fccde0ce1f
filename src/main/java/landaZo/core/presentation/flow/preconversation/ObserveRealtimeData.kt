/*
 * Collects realtime data from the view model and writes the formatted online-viewer count into the
 * header of the layout that the current style uses. Null emissions are dropped, and collectLatest
 * cancels work on a value once a newer one arrives. The function suspends while the flow runs and
 * writes to binding views, so it belongs in a coroutine that ends with the fragment's view.
 */
package landaZo.core.presentation.flow.preconversation

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import landaZo.common.api.model.settings.preconversation.style.OWPreConversationStyle
import landaZo.core.domain.model.RealtimeData
import landaZo.core.utils.FormatHelper
import landaZo.core.utils.getPreConversationStyle

// Shows the online viewers count in the header of the active pre-conversation layout.
internal suspend fun observeRealtimeData(fragment: PreConversationFragment) {
    fragment.viewModel.outputs.realtimeDataFlow.filterNotNull().collectLatest { realtimeData: RealtimeData ->
        val onlineViewingUsersText: String = FormatHelper(fragment.requireContext()).formatCount(realtimeData.onlineViewingUsers.count)
        // The style is read again on every emission: Compact writes to the compact header, and
        // every other style writes to the regular one.
        if (fragment.conversationOptions.getPreConversationStyle() is OWPreConversationStyle.Compact) {
            fragment.binding.bindingCompact.landazoCoreItemHeaderCompact.landazoCoreOnlineViewingUsers.textViewOnlineUsers.setText(onlineViewingUsersText)
        } else {
            fragment.binding.bindingRegular.landazoCoreItemHeader.landazoCoreOnlineViewingUsers.textViewOnlineUsers.setText(onlineViewingUsersText)
        }
    }
}
