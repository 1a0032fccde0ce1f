package com.yahoo.canvass.stream.ui.presenter

import androidx.lifecycle.lifecycleScope
import com.yahoo.canvass.api.Canvass
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.ui.view.fragment.StreamFragment
import com.yahoo.canvass.stream.ui.view.listener.ActionIconsClickedListener
import kotlinx.coroutines.launch

/**
 * What the comments stream [fragment] asks of the comments service: its messages or a message's
 * replies, the reader's posts (shown as unposted rows while they are on their way; a failed one
 * offers repost or delete) and the reader's deletes.
 */
class StreamPresenter(private val fragment: StreamFragment) : ActionIconsClickedListener {

    /** The replies to [parentMessageId] in [sortBy] order (after [lastMessageId] when given); [append] keeps those shown. */
    fun getRepliesForAMessage(parentMessageId: String?, sortBy: String, lastMessageId: String, append: Boolean) {
        fragment.parentMessageId = parentMessageId
        fragment.loadComments(sortBy, lastMessageId, append)
    }

    /** Posts [message] (the reader's, not on the service yet) to the stream's context, or as a reply in a replies stream. */
    fun postMessage(message: Message) {
        val params = fragment.canvassParams ?: return
        message.postState = Message.PostState.POSTING
        fragment.streamAdapter.showMessage(message)
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            Canvass.getInstance().postMessage(params, fragment.parentMessageId, message.details?.content.orEmpty()).fold(
                {
                    // The service's copy comes with the reload.
                    fragment.streamAdapter.removeMessage(message)
                    fragment.loadComments(fragment.sortBy, "", false)
                },
                {
                    message.postState = Message.PostState.POST_FAILED
                    fragment.streamAdapter.showMessage(message)
                }
            )
        }
    }

    /** Deletes the reader's [message] from the service; its row says so meanwhile and offers a retry if it fails. */
    fun deleteMessage(message: Message) {
        message.postState = Message.PostState.DELETING
        fragment.streamAdapter.showMessage(message)
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            Canvass.getInstance().deleteMessage(message).fold(
                { fragment.streamAdapter.removeMessage(message) },
                {
                    message.postState = Message.PostState.DELETE_FAILED
                    fragment.streamAdapter.showMessage(message)
                }
            )
        }
    }

    override fun onRepostInErrorStateClicked(message: Message) = postMessage(message)

    override fun onDeleteInUnpostedStateClicked(message: Message) = fragment.streamAdapter.removeMessage(message)

    override fun onDeleteClicked(message: Message) = deleteMessage(message)

    override fun onCancelInErrorStateClicked(message: Message) {
        message.postState = Message.PostState.POSTED
        fragment.streamAdapter.showMessage(message)
    }
}
