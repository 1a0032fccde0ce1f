/*
 * Each listener holds CommentCreationActivity and, on a click or text change, reads the current
 * view values and hands them to the activity's view model, which decides what happens. The post
 * listener records the selected labels before asking to post, and the text watcher refreshes the
 * post button after each edit.
 */
package landaZo.core.presentation.flow.comment

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import landaZo.core.R

// The click listeners and the comment text watcher of CommentCreationActivity.

internal class PostButtonClickListener(private val activity: CommentCreationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The nickname is read from the nickname layout even while it is hidden, so a registered
        // user usually sends an empty string.
        val nickname = activity.findViewById<View>(R.id.landazo_core_layout_comment_nickname)
            .findViewById<EditText>(R.id.landazo_core_et_nickname).text.toString()
        // Labels are set first so that onPostClicked posts with the current selection.
        activity.viewModel.setCommentLabels(activity.getSelectedLabelIds())
        activity.viewModel.onPostClicked(activity, nickname)
    }
}

// Closing asks first, as the back button does, when text would be lost.
internal class CloseClickListener(private val activity: CommentCreationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The current text decides between leaving at once and showing the leave-page dialog.
        activity.viewModel.onBackPressed(
            activity.findViewById<EditText>(R.id.landazo_core_et_comment_text).text.toString()
        )
    }
}

/**
 * The black close button behaves exactly like the close button.
 */
internal typealias BlackCloseClickListener = CloseClickListener

internal class GifClickListener(private val activity: CommentCreationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.viewModel.onGifClicked()
    }
}

internal class RemoveMediaClickListener(private val activity: CommentCreationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.viewModel.onGifOrImageRemoved()
    }
}

internal class LoginButtonClickListener(
    private val nicknameLayout: View,
    private val activity: CommentCreationActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.viewModel.onLoginClicked(activity)
    }
}

internal class ArticlePreviewClickListener(private val activity: CommentCreationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.viewModel.onArticlePreviewClicked()
    }
}

internal class ImageSourceDialogListener(private val activity: CommentCreationActivity) :
    DialogInterface.OnClickListener {
    /**
     * Any index other than 0 picks the gallery.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The items are "Take a photo" then "Choose from library".
        if (which == 0) activity.photoFromCameraSelected() else activity.photoFromGallerySelected()
    }
}

/** Hands the typed text to the view model (which reports typing) and refreshes the post button. */
internal class CommentTextWatcher(private val activity: CommentCreationActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable is sent as empty text, and the view model gets the text before the
        // button is refreshed.
        activity.viewModel.onCommentTextChanged(s?.toString().orEmpty())
        activity.updatePostButtonState()
    }

    /**
     * Only the final text matters, so the other two callbacks do nothing.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
