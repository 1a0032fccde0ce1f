package com.yahoo.canvass.stream.ui.view.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.data.entity.message.ViewHolderBindData
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.layout.CommentLayout
import com.yahoo.canvass.stream.ui.view.listener.ActionIconsClickedListener
import com.yahoo.canvass.stream.utils.StringUtils
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils

/**
 * One message of a comments stream: its author, when it was posted, its text, its picture (an
 * image message's row) and its counts (a row without count views, such as a message being posted,
 * shows none); pictures load through [requestManager].
 */
open class MessageViewHolder(itemView: View, val requestManager: RequestManager) : RecyclerView.ViewHolder(itemView) {

    val context: Context = itemView.context
    val contentTextView: TextView = itemView.findViewById(R.id.canvass_message_content)
    private val profileImage: ImageView = itemView.findViewById(R.id.canvass_message_author_image)
    val authorName: TextView = itemView.findViewById(R.id.canvass_message_author_name)
    val createdTime: TextView = itemView.findViewById(R.id.canvass_message_created_time)
    private val upVoteCount: TextView? = itemView.findViewById(R.id.canvass_message_up_vote_count)
    private val downVoteCount: TextView? = itemView.findViewById(R.id.canvass_message_down_vote_count)
    private val replyCount: TextView? = itemView.findViewById(R.id.canvass_message_reply_count)
    /** The picture of an image message's row (ImageCommentLayout); other rows have none. */
    private val imageMessage: ImageView? = itemView.findViewById(R.id.image_message)

    open fun bind(viewHolderBindData: ViewHolderBindData) {
        val message = viewHolderBindData.message
        updateCommentsHeaderView(message, viewHolderBindData.canvassParams)
        setCommentsTextView(message, viewHolderBindData.canvassParams, viewHolderBindData.actionIconsClickedListener)
        imageMessage?.let { ViewBindingUtils.loadImage(it, message.details?.imageMessageDetails?.firstOrNull(), it.width) }
        (itemView as? CommentLayout)?.isReplyMessage = viewHolderBindData.canvassParams?.replyToMessage != null
        upVoteCount?.let {
            ViewBindingUtils.setVoteCount(it, message.reactionStats.upVoteCount)
            ViewBindingUtils.setThumbsUpIcon(it, message.vote)
        }
        downVoteCount?.let {
            ViewBindingUtils.setVoteCount(it, message.reactionStats.downVoteCount)
            ViewBindingUtils.setThumbsDownIcon(it, message.vote)
        }
        replyCount?.let {
            ViewBindingUtils.setVoteCount(it, message.reactionStats.replyCount)
            ViewBindingUtils.setReplyCountIcon(it)
        }
        viewHolderBindData.replyClickListener?.let { listener -> replyCount?.setOnClickListener { listener(message) } }
        viewHolderBindData.authorClickListener?.let { listener ->
            profileImage.setOnClickListener { listener(message) }
            authorName.setOnClickListener { listener(message) }
        }
    }

    /** Marks the row in [color] (0: no mark). */
    fun highlightView(color: Int) {
        itemView.setBackgroundColor(color)
    }

    /** The row's header: the author's picture and name, and when the message was posted. */
    fun updateCommentsHeaderView(message: Message, canvassParams: CanvassParams?) {
        ViewBindingUtils.loadProfileImage(profileImage, message.author)
        authorName.text = StringUtils.fromHtml(message.author?.displayName)
        ViewBindingUtils.setCreatedAt(createdTime, message.createdAt.takeIf { it > 0 })
    }

    /** The message's text. */
    fun setCommentsTextView(message: Message, canvassParams: CanvassParams?, actionIconsClickedListener: ActionIconsClickedListener?) {
        contentTextView.text = StringUtils.fromHtml(message.details?.content)
    }

    /** Lets go of the bound message's listeners when the row is recycled. */
    open fun unBind() {
        replyCount?.setOnClickListener(null)
        profileImage.setOnClickListener(null)
        authorName.setOnClickListener(null)
    }
}
