/*
 * Shows a list of MboxMessage rows, using DiffUtil to match rows by id and compare them by full
 * equality. When only a message's status changes, the diff emits UpdateMessageStatusPayload, so
 * the bound MessageViewHolder refreshes just its background state instead of rebinding everything.
 * New holders get the delegated configuration applied once, at creation. showPropertyIcon and
 * showPropertyIconAppIds are read only during a full bind, so changing them affects rows only when
 * those rows are next fully bound.
 */
package com.yahoo.mobile.client.android.mbox.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.yahoo.mobile.client.android.libs.planeswalker.listing.ConfigurableAdapter
import com.yahoo.mobile.client.android.libs.planeswalker.listing.DefaultConfigurableAdapter
import com.yahoo.mobile.client.android.libs.planeswalker.listing.setData
import com.yahoo.mobile.client.android.mbox.adapter.payload.UpdateMessageStatusPayload
import com.yahoo.mobile.client.android.mbox.adapter.viewholder.MessageViewHolder
import com.yahoo.mobile.client.android.mbox.model.MboxMessage

class MessageAdapter : ListAdapter<MboxMessage, MessageViewHolder>(diff),
    ConfigurableAdapter by DefaultConfigurableAdapter() {

    var showPropertyIcon = false
    val showPropertyIconAppIds: MutableSet<String> = mutableSetOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder(parent).apply {
            configuration.applyTo(this)
        }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val data = getItem(position)
        holder.setData(position, data)
        holder.bindTo(data, showPropertyIcon, showPropertyIconAppIds)
    }

    override fun onBindViewHolder(
        holder: MessageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind is needed, such as for a new item or a change to
        // more than the status.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val data = getItem(position)
            for (payload in payloads) {
                // Payload types other than UpdateMessageStatusPayload are ignored, so the row
                // keeps its earlier binding.
                when (payload) {
                    is UpdateMessageStatusPayload -> {
                        holder.bindBackgroundColor(data)
                    }
                }
            }
        }
    }

    companion object {
        private val diff: DiffUtil.ItemCallback<MboxMessage> =
            object : DiffUtil.ItemCallback<MboxMessage>() {
                override fun areItemsTheSame(
                    oldItem: MboxMessage,
                    newItem: MboxMessage
                ): Boolean {
                    // Matching by id keeps a row tied to its message even when the message's
                    // contents change, so edits become change animations rather than
                    // remove-and-insert.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: MboxMessage,
                    newItem: MboxMessage
                ): Boolean {
                    return oldItem == newItem
                }

                override fun getChangePayload(oldItem: MboxMessage, newItem: MboxMessage): Any? {
                    return when {
                        // This checks whether the status is the only difference. For example, if
                        // the status changes and everything else stays the same, the copy equals
                        // newItem and the payload is returned. If the title changes too, the copy
                        // differs and the result is null, which causes a full rebind.
                        oldItem.status != newItem.status &&
                            oldItem.copy(status = newItem.status) == newItem -> UpdateMessageStatusPayload

                        else -> null
                    }
                }
            }
    }
}
