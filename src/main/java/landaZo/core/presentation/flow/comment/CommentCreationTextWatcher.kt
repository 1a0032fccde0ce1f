/*
 * Refreshes the fragment's post button on every text change, while the before and after callbacks
 * do nothing.
 */
package landaZo.core.presentation.flow.comment

import android.text.Editable
import android.text.TextWatcher

internal class CommentCreationTextWatcher(private val fragment: CommentCreationFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Not needed
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not needed
    }

    /**
     * Runs on each keystroke and ignores the text and range it receives, so the button state is
     * recomputed that often.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.updatePostButtonState()
    }
}
