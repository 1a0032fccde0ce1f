package com.yahoo.canvass.stream.ui.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.ui.view.viewholder.MessageViewHolder

/** The messages of a comments stream, one row each, in the order the service gave them. */
class StreamAdapter : RecyclerView.Adapter<MessageViewHolder>() {

    val messages = mutableListOf<Message>()

    /** Told of a tap on a message's reply count; none: the count is not tappable. */
    var replyClickListener: ((Message) -> Unit)? = null

    /** Told of a tap on a message's author (picture or name); none: the author is not tappable. */
    var authorClickListener: ((Message) -> Unit)? = null

    fun setMessages(newMessages: List<Message>, append: Boolean) {
        if (!append) {
            messages.clear()
        }
        messages += newMessages
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.canvass_stream_message_item, parent, false))

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) = holder.bind(messages[position], replyClickListener, authorClickListener)

    override fun getItemCount(): Int = messages.size
}
