package landaZo.core.presentation.flow.comment.floating

import android.view.LayoutInflater
import android.view.ViewGroup
import landaZo.core.presentation.flow.comment.CommentCreationVMInputsContract

/**
 * Methods the floating composer view calls on its view model. Every UI interaction arrives as one
 * FloatingCommentCreationUIEvent through onUIEvent.
 */
internal interface FloatingCommentCreationVMInputsContract : CommentCreationVMInputsContract {

    /**
     * Invoked when new event occurs.
     *
     * @param uiEvent [FloatingCommentCreationUIEvent]
     */
    fun onUIEvent(uiEvent: FloatingCommentCreationUIEvent)

    /**
     * Request and observe changes in accessory view.
     *
     * @param layoutInflater [LayoutInflater]
     * @param parent [ViewGroup]
     * @param callback [OWCommentCreationRequestsCallback]
     *
     */
    fun requestAccessoryView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        callback: OWCommentCreationRequestsCallback
    )

    /**
     * Update the enabling state of the post button.
     *
     * @param message [String]?
     *
     */
    fun updatePostButtonStateIfNeeded(message: String?)
}
