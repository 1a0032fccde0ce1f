package com.yahoo.mobile.client.android.mbox.listener

/** Where the message box sends its analytics events. */
interface MboxTrackingDelegate {
    fun logEvent(name: String, spaceId: Long, fromUserInteraction: Boolean, params: Map<String, Any>?)

    fun logScreenView(name: String, spaceId: Long, fromUserInteraction: Boolean, params: Map<String, Any>?)
}
