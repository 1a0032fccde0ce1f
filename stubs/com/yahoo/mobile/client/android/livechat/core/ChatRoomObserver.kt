// Stand-in for the live-chat library's room watcher (the library is not served by any registry):
// while started, it publishes the room's info as this process knows it, then each change.
package com.yahoo.mobile.client.android.livechat.core

import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo

class ChatRoomObserver(private val roomId: String) : DataObserver<ChatRoomInfo>() {
    private val roomListener = LiveChat.RoomListener { publish(it) }

    fun start() {
        LiveChat.getInstance().addRoomListener(roomId, roomListener)
    }

    fun stop() {
        LiveChat.getInstance().removeRoomListener(roomId, roomListener)
    }
}
