/*
 * Caps the comment text field at the publisher's character limit. Assigning a new array with a
 * single length filter drops any filters set earlier.
 */
package landaZo.core.presentation.flow.comment

import android.text.InputFilter

// publisher's character limit
private class CharacterLimitObserver(private val fragment: CommentCreationFragment) : (Int) -> Unit {

    override operator fun invoke(characterLimit: Int) {
        fragment.binding.commentInput.commentText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(characterLimit))
    }

}
