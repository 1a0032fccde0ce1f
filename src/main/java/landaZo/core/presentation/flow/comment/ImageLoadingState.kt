/*
 * While an image loads, shows the progress bar and dims the content image to 40% opacity. When
 * loading ends it restores both, and either way it refreshes the post button state.
 */
package landaZo.core.presentation.flow.comment

import android.view.View

internal class ImageLoadingState(private val fragment: CommentCreationFragment) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        with(fragment) {
            binding.landazoCoreImageProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.landazoCoreIvContentImage.root.alpha = if (isLoading) 0.4f else 1.0f
            updatePostButtonState()
        }
    }
}
