/*
 * Shows or hides the subheader root, using GONE rather than INVISIBLE when hidden.
 */
package landaZo.core.presentation.flow.comment

import android.view.View

// show/hide subheader
private class SubheaderVisibilityObserver(private val fragment: CommentCreationFragment) : (Boolean) -> Unit {

    override operator fun invoke(shouldShow: Boolean) {
        fragment.binding.subheader.root.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

}
