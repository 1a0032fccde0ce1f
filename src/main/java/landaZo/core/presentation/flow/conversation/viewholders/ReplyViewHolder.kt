/*
 * Binds a reply by reusing the full comment binding, then hiding both separators and showing the
 * reply label and dot. The label names the parent comment's user.
 */
package landaZo.core.presentation.flow.conversation.viewholders

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import landaZo.core.R
import landaZo.core.databinding.LandazoCoreItemCommentBinding

internal open class ReplyViewHolder(
    binding: LandazoCoreItemCommentBinding,
    fields: BaseViewHolder.Fields
) : CommentViewHolder(binding, fields) {

    private val replyText: AppCompatTextView = binding.landazoCoreUserInfo.landazoCoreReply

    private val replyDot: ImageView = binding.landazoCoreUserInfo.landazoCoreReplyDot

    override fun bind(args: BaseViewHolder.BindArguments) {
        // The base bind runs first, so the visibility and text changes below are applied after it.
        super.bind(args)

        bottomSeparator.visibility = View.GONE
        topSeparator.visibility = View.GONE

        replyText.visibility = View.VISIBLE
        replyDot.visibility = View.VISIBLE

        replyText.text = context.getString(
            R.string.landazo_core_replying_to,
            args.comment.parentUserName
        )
    }
}
