// Stand-in for the live-chat library's entry point (the library is not served by any registry):
// it keeps the configuration and the tracking delegate the app starts it with, the rooms this
// process knows (there is no remote chat database here, so a room it does not hold is an error),
// and the signed-in chat user.
package com.yahoo.mobile.client.android.livechat.core

import android.app.Application
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo
import com.yahoo.mobile.client.android.livechat.core.tracking.TrackingManager
import com.yahoo.mobile.client.android.livechat.core.user.UserInfo
import com.yahoo.mobile.client.android.livechat.core.user.YUserInfo
import java.util.concurrent.ConcurrentHashMap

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

    private val rooms = ConcurrentHashMap<String, ChatRoomInfo>()

    @Volatile
    private var currentUser: UserInfo? = null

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
