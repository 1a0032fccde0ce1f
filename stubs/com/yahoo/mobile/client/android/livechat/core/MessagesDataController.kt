// Stand-in for the live-chat library's room messages (the library is not served by any registry):
// the messages live in this process, in the order they were posted. A started controller hands
// over the latest page, then every message posted since; fetchPreMessages pages back from there.
// Posting needs the signed-in chat user and a room that has not ended.
package com.yahoo.mobile.client.android.livechat.core

import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo
import com.yahoo.mobile.client.android.livechat.core.model.firebase.Message
import java.util.concurrent.CopyOnWriteArraySet

class MessagesDataController(private val chatRoomInfo: ChatRoomInfo) : CollectionRemoteDataObserver<Message>() {

    fun interface PostCallback {
        fun onResult(isSuccess: Boolean)
    }

    private val roomId = chatRoomInfo.id

    // The handed-over messages are [first, end) of the room's list; -1 before the first start.
    private var first = -1
    private var end = 0

    fun start() {
        started.getOrPut(roomId) { CopyOnWriteArraySet() }.add(this)
        deliverNew()
    }

    fun stop() {
        started[roomId]?.remove(this)
    }

    fun abort() {
        stop()
        setDataChangeListener(null)
    }

    fun fetchPreMessages() {
        if (first <= 0) return
        val page = synchronized(messages) {
            val list = messages[roomId] ?: return
            val from = maxOf(0, first - PAGE_SIZE)
            list.subList(from, first).toList().also { first = from }
        }
        publishPre(page)
    }

    fun postMessage(text: String, callback: PostCallback) {
        post(text, null, callback)
    }

    fun postSticker(id: String, url: String, callback: PostCallback) {
        post("", url, callback)
    }

    private fun post(text: String, stickerSrc: String?, callback: PostCallback) {
        val chat = LiveChat.getInstance()
        val user = chat.currentUser
        val room = chat.getRoom(roomId) ?: chatRoomInfo
        if (user == null || room.endTime != 0L || (text.isBlank() && stickerSrc.isNullOrEmpty())) {
            callback.onResult(false)
            return
        }
        val message = Message(
            user.id, user.nickName, user.avatar, text, stickerSrc,
            room.checkIn?.selectedOption?.id, System.currentTimeMillis(),
        )
        synchronized(messages) { messages.getOrPut(roomId) { ArrayList() }.add(message) }
        started[roomId]?.forEach { it.deliverNew() }
        callback.onResult(true)
    }

    private fun deliverNew() {
        val batch = synchronized(messages) {
            val list = messages[roomId] ?: return
            if (first < 0) {
                first = maxOf(0, list.size - PAGE_SIZE)
                end = first
            }
            list.subList(end, list.size).toList().also { end = list.size }
        }
        publishNew(batch)
    }

    private companion object {
        const val PAGE_SIZE = 50
        val messages = HashMap<String, MutableList<Message>>()
        val started = HashMap<String, CopyOnWriteArraySet<MessagesDataController>>()
    }
}
