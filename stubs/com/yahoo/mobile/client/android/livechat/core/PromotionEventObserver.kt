// Stand-in for the live-chat library's promotion watcher (the library is not served by any
// registry): while started, it publishes each new promotion pinned on the room.
package com.yahoo.mobile.client.android.livechat.core

import com.yahoo.mobile.client.android.livechat.core.model.firebase.Message

class PromotionEventObserver(private val roomId: String) : DataObserver<Message>() {
    private var last: Message? = null

    private val roomListener = LiveChat.RoomListener { room ->
        val promotion = room.promotion
        if (promotion != null && promotion !== last) {
            last = promotion
            publish(promotion)
        }
    }

    fun start() {
        LiveChat.getInstance().addRoomListener(roomId, roomListener)
    }

    fun stop() {
        LiveChat.getInstance().removeRoomListener(roomId, roomListener)
    }

    fun abort() {
        stop()
        setDataUpdateListener(null)
    }
}
