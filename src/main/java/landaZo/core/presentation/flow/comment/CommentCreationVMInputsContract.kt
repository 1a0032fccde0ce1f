/*
 * Declares the two calls through which the screen feeds the composer: UI events and post-button
 * rechecks.
 */
package landaZo.core.presentation.flow.comment

internal interface CommentCreationVMInputsContract {

    fun onUIEvent(uiEvent: CommentCreationUIEvent)

    fun updatePostButtonStateIfNeeded(
        message: String?,
        nickname: String?,
        selectedLabelsCount: Int
    )
}
