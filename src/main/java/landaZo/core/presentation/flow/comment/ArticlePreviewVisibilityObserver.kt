/*
 * Shows or hides the article preview from a boolean, using GONE when hidden so the preview frees
 * its layout space.
 */
package landaZo.core.presentation.flow.comment

import android.view.View

internal class ArticlePreviewVisibilityObserver(
    private val fragment: CommentCreationFragment
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        fragment.binding.articlePreview.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
