package landaZo.core.presentation.flow.comment

import android.text.Editable
import android.text.TextWatcher

/**
 * [TextWatcher] that refreshes the post button state whenever the text changes.
 */
internal class CommentCreationInlinedTextWatcher(val activity: CommentCreationActivity) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // no op
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no op
    }

    /**
     * This only refreshes the post button. Unlike CommentCreationTextWatcher, it sends no text to
     * the view model and reports no typing.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.updatePostButtonState()
    }
}
