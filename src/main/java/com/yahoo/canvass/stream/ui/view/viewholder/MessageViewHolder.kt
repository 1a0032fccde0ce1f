package com.yahoo.canvass.stream.ui.view.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.utils.StringUtils
import com.yahoo.canvass.userprofile.utils.ViewBindingUtils

/** One message of a comments stream: its author, when it was posted, its text and its counts. */
class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val context: Context = itemView.context
    val contentTextView: TextView = itemView.findViewById(R.id.canvass_message_content)
    private val profileImage: ImageView = itemView.findViewById(R.id.canvass_message_author_image)
    private val authorName: TextView = itemView.findViewById(R.id.canvass_message_author_name)
    private val createdTime: TextView = itemView.findViewById(R.id.canvass_message_created_time)
    private val upVoteCount: TextView = itemView.findViewById(R.id.canvass_message_up_vote_count)
    private val downVoteCount: TextView = itemView.findViewById(R.id.canvass_message_down_vote_count)
    private val replyCount: TextView = itemView.findViewById(R.id.canvass_message_reply_count)

    fun bind(message: Message, replyClickListener: ((Message) -> Unit)? = null, authorClickListener: ((Message) -> Unit)? = null) {
        ViewBindingUtils.loadProfileImage(profileImage, message.author)
        authorName.text = StringUtils.fromHtml(message.author?.displayName)
        ViewBindingUtils.setCreatedAt(createdTime, message.createdAt.takeIf { it > 0 })
        contentTextView.text = StringUtils.fromHtml(message.details?.content)
        ViewBindingUtils.setVoteCount(upVoteCount, message.reactionStats.upVoteCount)
        ViewBindingUtils.setThumbsUpIcon(upVoteCount, message.vote)
        ViewBindingUtils.setVoteCount(downVoteCount, message.reactionStats.downVoteCount)
        ViewBindingUtils.setThumbsDownIcon(downVoteCount, message.vote)
        ViewBindingUtils.setVoteCount(replyCount, message.reactionStats.replyCount)
        ViewBindingUtils.setReplyCountIcon(replyCount)
        replyClickListener?.let { listener -> replyCount.setOnClickListener { listener(message) } }
        authorClickListener?.let { listener ->
            profileImage.setOnClickListener { listener(message) }
            authorName.setOnClickListener { listener(message) }
        }
    }
}
