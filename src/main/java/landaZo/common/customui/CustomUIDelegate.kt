package landaZo.common.customui

import android.view.View
import landaZo.common.api.model.CustomizableViewType

/**
 * Lets the host app customize SDK views
 */
interface CustomUIDelegate {

    /**
     * Receives the post id, so styling can differ per conversation.
     */
    fun customizeView(viewType: CustomizableViewType, view: View, isDarkModeEnabled: Boolean, postId: String)

}
