// Stand-in for the live-chat library's entry point (the library is not served by any registry):
// it keeps the configuration and the tracking delegate the app starts it with, the rooms this
// process knows (there is no remote chat database here, so a room it does not hold is an error;
// a room's host opens it with openRoom), and the signed-in chat user.
package com.yahoo.mobile.client.android.livechat.core

import android.app.Application
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo
import com.yahoo.mobile.client.android.livechat.core.tracking.TrackingManager
import com.yahoo.mobile.client.android.livechat.core.user.UserInfo
import com.yahoo.mobile.client.android.livechat.core.user.YUserInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

class LiveChat private constructor(
    val application: Application,
    val configs: Configs,
) {
    /**
     * Answers of the chat service; they arrive on the caller's thread.
     */
    interface ValueCallBack<T> {
        fun onGetValue(value: T)

        fun getError()
    }

    fun interface RoomListener {
        fun onRoomUpdate(room: ChatRoomInfo)
    }

    private val rooms = ConcurrentHashMap<String, ChatRoomInfo>()
    private val roomListeners = ConcurrentHashMap<String, CopyOnWriteArraySet<RoomListener>>()

    @Volatile
    var currentUser: UserInfo? = null
        private set

    /**
     * The host's side: opens a room in this process, or replaces its info (a new end time, poll,
     * products or promotion); the room's listeners hear the new info.
     */
    fun openRoom(room: ChatRoomInfo) {
        rooms[room.id] = room
        roomListeners[room.id]?.forEach { it.onRoomUpdate(room) }
    }

    fun getRoom(id: String): ChatRoomInfo? = rooms[id]

    /**
     * A new listener hears the room's current info at once, if the room is open, then each change;
     * adding a listener that is already there changes nothing.
     */
    fun addRoomListener(id: String, listener: RoomListener) {
        if (roomListeners.getOrPut(id) { CopyOnWriteArraySet() }.add(listener)) {
            rooms[id]?.let { listener.onRoomUpdate(it) }
        }
    }

    fun removeRoomListener(id: String, listener: RoomListener) {
        roomListeners[id]?.remove(listener)
    }

    fun queryInfo(id: String, callBack: ValueCallBack<ChatRoomInfo>) {
        val room = rooms[id]
        if (room != null) callBack.onGetValue(room) else callBack.getError()
    }

    /**
     * Signs the app's user in with a chat token: a blank token or a user without an id is refused.
     */
    fun signInWithToken(token: String, userInfo: YUserInfo, callBack: ValueCallBack<UserInfo>) {
        val id = userInfo.id()
        if (token.isBlank() || id.isEmpty()) {
            callBack.getError()
            return
        }
        val user = UserInfo(id, userInfo.nickName(), userInfo.avatar())
        currentUser = user
        callBack.onGetValue(user)
    }

    fun signOutUser() {
        currentUser = null
    }

    companion object {
        @Volatile
        private var instance: LiveChat? = null

        @JvmStatic
        fun init(application: Application, configs: Configs, trackingDelegate: TrackingManager.TrackingDelegate) {
            instance = LiveChat(application, configs)
            TrackingManager.delegate = trackingDelegate
        }

        @JvmStatic
        fun getInstance(): LiveChat = checkNotNull(instance) { "LiveChat.init() was not called" }
    }
}
