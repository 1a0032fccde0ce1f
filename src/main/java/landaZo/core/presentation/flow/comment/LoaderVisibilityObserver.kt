/*
 * Shows or hides the progress container; when hidden, GONE keeps it from taking layout space.
 */
package landaZo.core.presentation.flow.comment

import android.view.View

// show/hide loader
private class LoaderVisibilityObserver(private val fragment: CommentCreationFragment) : (Boolean) -> Unit {

    override operator fun invoke(shouldShow: Boolean) {
        fragment.binding.landazoCoreFlProgress.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

}
