/*
 * Defines the closed set of user and lifecycle events that the comment creation screen can emit,
 * each a subtype implementing UIEvent. Events with no payload are data objects, so each is one
 * shared instance. Events that carry views, contexts, text, media or flags are data classes, which
 * compare by their fields. Because the hierarchy is sealed, a when over CommentCreationUIEvent can
 * be exhaustive without an else branch, so adding a subtype forces every such when to handle it.
 */
package landaZo.core.presentation.flow.comment

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.view.View
import landaZo.common.api.model.CustomizableViewType
import landaZo.common.api.ui.gif.GiphyMedia
import landaZo.core.sample.ui.UIEvent

sealed class CommentCreationUIEvent : UIEvent {
    data class CustomizeView(
        val view: View,
        val type: CustomizableViewType,
        val isDarkMode: Boolean
    ) : CommentCreationUIEvent()

    data object OnCloseAction : CommentCreationUIEvent()

    data object OnArticleHeaderClicked : CommentCreationUIEvent()

    /**
     * The nickname may be null, and the event also carries an activity Context and the isThread
     * flag.
     */
    data class OnPostClicked(
        val nickname: String?,
        val activityContext: Context,
        val isThread: Boolean
    ) : CommentCreationUIEvent()

    data class OnLoginClicked(
        val activityContext: Context
    ) : CommentCreationUIEvent()

    /**
     * The event takes a snapshot of the comment text as a String when back is pressed, not the
     * live Editable.
     */
    data class OnBackPressed(
        val commentText: String
    ) : CommentCreationUIEvent()

    // region Images
    data class ShowCameraNonNativeAlert(val activity: Activity) : CommentCreationUIEvent()

    data object OnCameraIconClicked : CommentCreationUIEvent()

    data object OnCameraTakePhotoClicked : CommentCreationUIEvent()

    data object OnCameraChooseFromGalleryClicked : CommentCreationUIEvent()

    data class OnImageSelected(
        val bitmap: Bitmap
    ) : CommentCreationUIEvent()

    data object OnCameraDialogClose : CommentCreationUIEvent()
    // region Images

    // region Gif
    data object OpenGifClicked : CommentCreationUIEvent()

    data class OnGifSelected(
        val media: GiphyMedia
    ) : CommentCreationUIEvent()

    /**
     * A single event covers removing either a GIF or an image attachment.
     */
    data object OnGifOrImageRemoved : CommentCreationUIEvent()
    // region Gif

    // region Mention
    data object OnAddMentionFailed : CommentCreationUIEvent()

    data class OnMentionClicked(
        val inputText: Editable
    ) : CommentCreationUIEvent()
    // region Mention

    data class OnTextSpanChanged(
        val inputText: Editable
    ) : CommentCreationUIEvent()

    /**
     * selectionEnd goes with the text so the cursor position at the moment of the change is kept;
     * for the input "abc" with the cursor after c, it is 3.
     */
    data class AfterTextChanged(
        val inputText: Editable,
        val selectionEnd: Int
    ) : CommentCreationUIEvent()

    // region Lifecycle Events
    data class OnResume(
        val isVisible: Boolean
    ) : CommentCreationUIEvent()

    data object OnPause : CommentCreationUIEvent()
    // end region

    data class OnViewVisibilityChanged(
        val isFirstTimeVisible: Boolean,
        val isVisible: Boolean
    ) : CommentCreationUIEvent()

    /**
     * A null list and an empty list are distinct values here, so the two compare as unequal.
     */
    // region Counter
    data class SetMaxCommentTextLength(
        val maxCommentTextLength: Int
    ) : CommentCreationUIEvent()

    /**
     * This event toggles the counter's visibility and is separate from SetMaxCommentTextLength,
     * which only carries the limit.
     */
    data class OnShouldDisplayCounterText(
        val shouldDisplay: Boolean
    ) : CommentCreationUIEvent()
    // end region

    data class OnSelectedLabelsChanged(
        val labelIds: List<String>?
    ) : CommentCreationUIEvent()
}
