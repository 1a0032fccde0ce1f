/*
 * Hides the soft keyboard once for each unhandled keyboard event.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.utils.LiveEvent
import landaZo.core.utils.hideKeyboard

// hide keyboard UI data
private class HideKeyboardObserver(private val fragment: CommentCreationFragment) : (LiveEvent<Unit>) -> Unit {

    override operator fun invoke(liveEvent: LiveEvent<Unit>) {
        liveEvent.getContentIfNotHandled()?.let {
            // When the fragment currently has no view, nothing is hidden.
            fragment.view?.hideKeyboard()
        }
    }

}
