/*
 * Stores the TV module's live chat settings and user agent once per process and starts the
 * LiveChat library with them, sending its tracking events to Yi13nUtils. Callers must run init
 * before reading liveChatConfig or userAgent, since both are lateinit.
 */
package com.yahoo.mobile.client.android.abu.tv

import android.app.Application
import com.yahoo.mobile.client.android.abu.common.i13n.Yi13nUtils
import com.yahoo.mobile.client.android.livechat.core.Configs
import com.yahoo.mobile.client.android.livechat.core.LiveChat
import com.yahoo.mobile.client.android.livechat.core.tracking.TrackingManager

object TvModule {

    data class LiveChatConfig(val appId: String, val apiKey: String, val databaseUrl: String)

    /**
     * Exposed as a static accessor for Java callers; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var liveChatConfig: LiveChatConfig
    lateinit var userAgent: String

    private var regionName: String = ""

    private fun initLiveChat(application: Application, liveChatConfig: LiveChatConfig) {
        LiveChat.init(application,
            Configs.Builder()
                .appId(liveChatConfig.appId)
                .apiKey(liveChatConfig.apiKey)
                .databaseUrl(liveChatConfig.databaseUrl)
                .build(),
            object : TrackingManager.TrackingDelegate {
                override fun logEvent(name: String,
                    spaceId: Long,
                    fromUserInteraction: Boolean,
                    params: Map<String, Any>?) {
                    // LiveChat params may hold values of any type, so each value is turned into
                    // its toString form; a null params map is passed on as null.
                    Yi13nUtils.logEvent(name, spaceId, params?.mapValues { it.value.toString() }, fromUserInteraction)
                }

                override fun logScreenView(name: String,
                    spaceId: Long,
                    fromUserInteraction: Boolean) {
                    Yi13nUtils.logScreenView(name, true, spaceId, null)
                }
            })
    }

    fun init(application: Application, liveChatConfig: LiveChatConfig, userAgent: String, regionName: String) {
        // A repeat call returns here without changing any stored value or starting LiveChat again,
        // so only the first call's arguments take effect.
        if (this::liveChatConfig.isInitialized) return
        this.liveChatConfig = liveChatConfig
        this.userAgent = userAgent
        this.regionName = regionName

        initLiveChat(application, liveChatConfig)
    }
}
