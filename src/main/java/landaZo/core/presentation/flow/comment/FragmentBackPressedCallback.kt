/*
 * Back-press callback that is enabled from creation and forwards every back press to the
 * fragment's notifyBackPressed.
 */
package landaZo.core.presentation.flow.comment

import androidx.activity.OnBackPressedCallback

internal class FragmentBackPressedCallback(private val fragment: CommentCreationFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.notifyBackPressed()
    }
}
