package com.yahoo.canvass.stream.ui.view.listener

import com.yahoo.canvass.stream.data.entity.message.Message

/** The screen behind the rows of the reader's own messages: it carries out their repost, delete and cancel taps. */
interface ActionIconsClickedListener {
    /** Posts again a message whose post failed. */
    fun onRepostInErrorStateClicked(message: Message)

    /** Drops a message whose post failed; nothing was on the service. */
    fun onDeleteInUnpostedStateClicked(message: Message)

    /** Deletes the message from the service (again, after a failed delete). */
    fun onDeleteClicked(message: Message)

    /** Gives up a failed delete: the message stays. */
    fun onCancelInErrorStateClicked(message: Message)
}
