/*
 * Shows or hides the GIF media button from a boolean, using GONE when hidden so the button frees
 * its layout space.
 */
package landaZo.core.presentation.flow.comment

import android.view.View

internal class GifButtonVisibilityObserver(
    private val fragment: CommentCreationFragment
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        fragment.binding.actionItems.mediaButtons.btnGif.visibility =
            if (isVisible) View.VISIBLE else View.GONE
    }
}
