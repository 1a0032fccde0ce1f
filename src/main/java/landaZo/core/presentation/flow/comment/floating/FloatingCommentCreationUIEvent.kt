/*
 * Defines the closed set of user and lifecycle events the floating comment creation screen reports
 * through onUIEvent; because the hierarchy is sealed, a when over it can be exhaustive without an
 * else branch. Events without arguments are data objects, so each is a single instance with a
 * readable toString, while events with payloads are data classes compared by their fields.
 */
package landaZo.core.presentation.flow.comment.floating

import android.content.Context
import android.text.Editable
import android.view.View
import landaZo.common.api.model.CustomizableViewType
import landaZo.core.sample.ui.UIEvent

sealed class FloatingCommentCreationUIEvent : UIEvent {

    data object OnProfileClicked : FloatingCommentCreationUIEvent()
    data class OnPostClicked(val activityContext: Context, val isThread: Boolean) : FloatingCommentCreationUIEvent()
    data class OnResume(val isVisible: Boolean) : FloatingCommentCreationUIEvent()
    data object OnPause : FloatingCommentCreationUIEvent()
    data class AfterTextChanged(val inputText: Editable, val selectionEnd: Int) : FloatingCommentCreationUIEvent()
    data class OnTextSpanChanged(val inputText: Editable) : FloatingCommentCreationUIEvent()
    data object OnAddMentionFailed : FloatingCommentCreationUIEvent()
    data class OnMentionClicked(val inputText: Editable) : FloatingCommentCreationUIEvent()
    data object OnCommentInfoCloseClicked : FloatingCommentCreationUIEvent()
    data object OnCloseAction : FloatingCommentCreationUIEvent()
    data object OnDestroyView : FloatingCommentCreationUIEvent()

    data class CustomizeView(
        val view: View,
        val type: CustomizableViewType,
        val isDarkMode: Boolean
    ) : FloatingCommentCreationUIEvent()

    /**
     * The two flags let a receiver tell the first appearance apart from later visibility changes.
     */
    data class OnViewVisibilityChanged(
        val isFirstTimeVisible: Boolean,
        val isVisible: Boolean
    ) : FloatingCommentCreationUIEvent()
}
