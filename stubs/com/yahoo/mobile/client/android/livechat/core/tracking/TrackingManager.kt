// Stand-in for the live-chat library's tracking hook (the library is not served by any registry):
// the library's events go to the delegate the app registers.
package com.yahoo.mobile.client.android.livechat.core.tracking

object TrackingManager {
    interface TrackingDelegate {
        fun logEvent(name: String, spaceId: Long, fromUserInteraction: Boolean, params: Map<String, Any>?)

        fun logScreenView(name: String, spaceId: Long, fromUserInteraction: Boolean)
    }

    var delegate: TrackingDelegate? = null
}
