/*
 * Shows or removes the counter view for each boolean; it uses GONE rather than INVISIBLE, so a
 * hidden counter takes no layout space.
 */
package landaZo.core.presentation.flow.comment

import android.view.View

internal class CounterVisibilityHandler(private val fragment: CommentCreationFragment) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        with(fragment) {
            binding.landazoCoreCounter.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }
}
