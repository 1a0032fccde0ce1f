/*
 * Shows the text of the comment being replied to in one of two views, chosen by the view model's
 * enableCreateCommentNewDesign flag; a null text hides both views.
 */
package landaZo.core.presentation.flow.comment

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import landaZo.core.R

internal class CommentCreationReplyMessageObserver
    (private val activity: CommentCreationActivity) : Function1<String?, Unit> {
    override fun invoke(commentText: String?) {
        if (commentText != null) {
            // The two views are exclusive. With the flag on, tv_content is gone and reply_preview
            // is visible; with the flag off, it is the reverse. Both views receive the text either
            // way.
            activity.findViewById<AppCompatTextView>(R.id.landazo_core_tv_content).visibility =
                if (activity.viewModel.enableCreateCommentNewDesign) View.GONE else View.VISIBLE
            activity.findViewById<AppCompatTextView>(R.id.landazo_core_tv_content).text = commentText

            activity.findViewById<AppCompatTextView>(R.id.landazo_core_reply_preview).visibility =
                if (activity.viewModel.enableCreateCommentNewDesign) View.VISIBLE else View.GONE
            activity.findViewById<AppCompatTextView>(R.id.landazo_core_reply_preview).text =
                commentText
        } else {
            activity.findViewById<AppCompatTextView>(R.id.landazo_core_tv_content).visibility =
                View.GONE
            activity.findViewById<AppCompatTextView>(R.id.landazo_core_reply_preview).visibility =
                View.GONE
        }
    }
}
