/*
 * Passes each received Boolean to the visibility of the add-comment bar in the pre-conversation
 * layout.
 */
package landaZo.core.presentation.flow.preconversation

import androidx.core.view.isVisible
import landaZo.core.databinding.LandazoCorePreconversationRegularBinding

internal class AddCommentBarVisibilityObserver(
    private val binding: LandazoCorePreconversationRegularBinding
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        // False makes the bar GONE rather than INVISIBLE, so it takes up no space.
        binding.landazoCoreLayoutAddComment.root.isVisible = isVisible
    }
}
