/*
 * Sends each edited text to the view model as one after-text-changed event, along with where the
 * selection ends in the comment field.
 */
package landaZo.core.presentation.flow.comment

import android.text.Editable

internal class AfterTextChangedListener(
    private val fragment: CommentCreationFragment
) : (Editable?) -> Unit {
    override fun invoke(editable: Editable?) {
        // A null editable sends nothing.
        editable?.let {
            fragment.viewModel.inputs.onUIEvent(
                CommentCreationUIEvent.AfterTextChanged(
                    it,
                    fragment.binding.commentInput.commentText.selectionEnd
                )
            )
        }
    }
}
