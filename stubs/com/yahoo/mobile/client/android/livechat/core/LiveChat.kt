// Stand-in for the live-chat library's entry point (the library is not served by any registry):
// it keeps the configuration and the tracking delegate the app starts it with.
package com.yahoo.mobile.client.android.livechat.core

import android.app.Application
import com.yahoo.mobile.client.android.livechat.core.tracking.TrackingManager

class LiveChat private constructor(
    val application: Application,
    val configs: Configs,
) {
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
