package com.yahoo.mobile.client.android.mbox

import android.content.Context
import com.yahoo.mobile.client.android.libs.planeswalker.core.ContextRegistry
import com.yahoo.mobile.client.android.mbox.listener.MboxImageLoader
import com.yahoo.mobile.client.android.mbox.listener.MboxTrackingDelegate
import com.yahoo.mobile.client.android.mbox.model.MboxLogLevel
import com.yahoo.mobile.client.android.mbox.util.BroadcastEvent
import com.yahoo.mobile.client.android.mbox.util.MboxLog

/**
 * The message box library's settings, set once by the host app before any mbox screen or request:
 * the service, the log level, the application context, and the app's tracking and image hooks.
 */
object MboxEnvironment {
    @Volatile
    private var host: MboxHostEnv = MboxHostEnv.Production
    private var tracking: MboxTrackingDelegate? = null
    private var images: MboxImageLoader? = null

    @JvmStatic
    fun getInstance(): MboxEnvironment = this

    val hostEnvironment: MboxHostEnv
        get() = host

    val trackingDelegate: MboxTrackingDelegate
        get() = checkNotNull(tracking) { "MboxEnvironment.setTrackingDelegate has not run" }

    val imageLoader: MboxImageLoader
        get() = checkNotNull(images) { "MboxEnvironment.setImageLoader has not run" }

    fun setHostEnvironment(env: MboxHostEnv) {
        host = env
    }

    fun setLogLevel(level: MboxLogLevel) {
        MboxLog.setLevel(level.level)
    }

    fun setContext(context: Context) {
        ContextRegistry.init(context)
    }

    fun setTrackingDelegate(delegate: MboxTrackingDelegate) {
        tracking = delegate
    }

    fun setImageLoader(loader: MboxImageLoader) {
        images = loader
    }

    /** Tells the open message list that a new message arrived (it then checks for unseen ones). */
    fun sendNewMessageEvent(context: Context) {
        BroadcastEvent.NewMessage().send(context)
    }
}
