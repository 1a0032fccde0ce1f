/*
 * Shows a long toast from a string resource id, one for each message value delivered.
 */
package landaZo.core.presentation.flow.comment

import android.widget.Toast

// toast message
private class ErrorToastObserver(private val fragment: CommentCreationFragment) : (Int) -> Unit {

    override operator fun invoke(messageResId: Int) {
        Toast.makeText(fragment.requireContext(), messageResId, Toast.LENGTH_LONG).show()
    }

}
