package com.yahoo.canvass.stream.ui.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.data.entity.message.ViewHolderBindData
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.ui.view.layout.ImageCommentLayout
import com.yahoo.canvass.stream.ui.view.listener.ActionIconsClickedListener
import com.yahoo.canvass.stream.ui.view.viewholder.MessageViewHolder
import com.yahoo.canvass.stream.ui.view.viewholder.UnpostedMessageViewHolder

/**
 * The messages of a comments stream, one row each, in the order the service gave them; the
 * reader's messages being posted (or whose post failed) come first, in their own rows; an image
 * message's row shows its picture (ImageCommentLayout).
 */
class StreamAdapter : RecyclerView.Adapter<MessageViewHolder>() {

    companion object {
        private const val TYPE_MESSAGE = 0
        private const val TYPE_UNPOSTED = 1
        private const val TYPE_IMAGE = 2
    }

    val messages = mutableListOf<Message>()

    var canvassParams: CanvassParams? = null

    /** Carries out the repost/delete/cancel taps of the reader's own rows. */
    var actionIconsClickedListener: ActionIconsClickedListener? = null

    /** Told of a tap on a message's reply count; none: the count is not tappable. */
    var replyClickListener: ((Message) -> Unit)? = null

    /** Told of a tap on a message's author (picture or name); none: the author is not tappable. */
    var authorClickListener: ((Message) -> Unit)? = null

    /** Shows the service's messages; the unposted ones stay on top, a reload does not lose them. */
    fun setMessages(newMessages: List<Message>, append: Boolean) {
        if (!append) {
            messages.retainAll { it.isUnposted }
        }
        messages += newMessages
        notifyDataSetChanged()
    }

    /** Redraws [message]'s row in its state; a message not shown yet goes on top. */
    fun showMessage(message: Message) {
        val position = messages.indexOf(message)
        if (position < 0) {
            messages.add(0, message)
            notifyItemInserted(0)
        } else {
            notifyItemChanged(position)
        }
    }

    fun removeMessage(message: Message) {
        val position = messages.indexOf(message)
        if (position >= 0) {
            messages.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        return when {
            message.isUnposted || message.isDeleting -> TYPE_UNPOSTED
            message.details?.imageMessageDetails?.firstOrNull()?.imageMessageDetailsImage != null -> TYPE_IMAGE
            else -> TYPE_MESSAGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_UNPOSTED ->
                UnpostedMessageViewHolder(inflater.inflate(R.layout.canvass_unposted_message_item, parent, false), Glide.with(parent))
            TYPE_IMAGE -> {
                val row = ImageCommentLayout(parent.context)
                row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val padding = parent.resources.getDimensionPixelSize(R.dimen.canvass_comments_margin)
                row.setPadding(padding, padding, padding, padding)
                MessageViewHolder(row, Glide.with(parent))
            }
            else -> MessageViewHolder(inflater.inflate(R.layout.canvass_stream_message_item, parent, false), Glide.with(parent))
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) = holder.bind(
        ViewHolderBindData(messages[position], canvassParams, actionIconsClickedListener,
            replyClickListener = replyClickListener, authorClickListener = authorClickListener)
    )

    override fun onViewRecycled(holder: MessageViewHolder) = holder.unBind()

    override fun getItemCount(): Int = messages.size
}
