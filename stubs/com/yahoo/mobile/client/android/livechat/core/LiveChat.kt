// Stand-in for the live-chat library's entry point (the library is not served by any registry):
// it keeps the configuration and the tracking delegate the app starts it with, the rooms this
// process knows (a room's host opens it with openRoom; a room it does not hold is read from the
// chat database at the configured address, GET <databaseUrl>/rooms/<id>.json, and one the database
// does not hold either is an error), and the signed-in chat user.
package com.yahoo.mobile.client.android.livechat.core

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo
import com.yahoo.mobile.client.android.livechat.core.model.firebase.LiveChannel
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ModerationType
import com.yahoo.mobile.client.android.livechat.core.tracking.TrackingManager
import com.yahoo.mobile.client.android.livechat.core.user.UserInfo
import com.yahoo.mobile.client.android.livechat.core.user.YUserInfo
import org.json.JSONObject
import org.json.JSONTokener
import java.net.HttpURLConnection
import java.net.URL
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
        if (room != null) {
            callBack.onGetValue(room)
            return
        }
        // The database answers on a worker thread; the callback runs on the caller's looper.
        val caller = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        Thread {
            val read = readRoom(id)
            caller.post {
                if (read == null) {
                    callBack.getError()
                } else {
                    rooms.putIfAbsent(id, read)
                    callBack.onGetValue(rooms.getValue(id))
                }
            }
        }.start()
    }

    /** The room's record in the chat database; null when it holds none or cannot be reached. */
    private fun readRoom(id: String): ChatRoomInfo? = try {
        val connection = URL("${configs.databaseUrl}/rooms/${Uri.encode(id)}.json").openConnection() as HttpURLConnection
        val body = try {
            if (connection.responseCode != 200) null else connection.inputStream.bufferedReader().readText()
        } finally {
            connection.disconnect()
        }
        val json = body?.let { JSONTokener(it).nextValue() as? JSONObject }
        json?.let {
            val channel = it.optJSONObject("liveChannel")
            ChatRoomInfo(
                id,
                null,
                it.optString("moderationType").takeIf { type -> type.isNotEmpty() }?.let { type -> ModerationType.valueOf(type) },
                it.optLong("endTime"),
                channel?.let { c -> LiveChannel(c.getString("uuid"), c.optString("title"), c.optString("avatar")) },
            )
        }
    } catch (e: Exception) {
        null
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
