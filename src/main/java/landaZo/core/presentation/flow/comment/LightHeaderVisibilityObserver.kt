/*
 * Shows or hides the light-style header root; GONE makes it give up its layout space.
 */
package landaZo.core.presentation.flow.comment

import android.view.View

// show/hide light header
private class LightHeaderVisibilityObserver(private val fragment: CommentCreationFragment) : (Boolean) -> Unit {

    override operator fun invoke(shouldShow: Boolean) {
        fragment.binding.headerLightStyle.root.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

}
