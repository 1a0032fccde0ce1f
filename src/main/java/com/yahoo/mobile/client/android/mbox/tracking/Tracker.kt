/*
 * Forwards analytics events and screen views to the tracking delegate held by MboxEnvironment,
 * which is looked up again on every call rather than cached. Parameter objects are passed on as
 * their raw maps, or as null when none are given. trackMessageList builds the parameters for the
 * current message-list tab, then logs a screen view followed by its event.
 */
package com.yahoo.mobile.client.android.mbox.tracking

import com.yahoo.mobile.client.android.mbox.MboxEnvironment
import com.yahoo.mobile.client.android.mbox.listener.MboxTrackingDelegate
import com.yahoo.mobile.client.android.mbox.model.MboxTabHostConfig

object Tracker {
    private const val TAG = "MboxTracker"
    const val EVENT_LIST_TAB_CLICK = "mboxsdk_tab_click"
    const val EVENT_LIST_REFRESH = "mboxsdk_list_refresh"
    const val EVENT_LIST_LOADMORE = "mboxsdk_list_loadmore"
    const val EVENT_LIST_REMIND_DISPLAY = "mboxsdk_list_remind_display"
    const val EVENT_LIST_REMIND_CLICK = "mboxsdk_list_remind_click"
    const val EVENT_LIST_MESSAGE_CLICK = "mboxsdk_list_message_click"

    /**
     * Actually do the flurry logging
     */
    @JvmStatic
    fun logEvent(event: String, spaceId: Long) {
        // With no params, null is passed where the parameter map would go.
        trackingDelegate.logEvent(event, spaceId, true, null)
    }

    /**
     * Actually do the flurry logging
     */
    @JvmStatic
    fun logEvent(event: String, spaceId: Long, params: FlurryParams) {
        trackingDelegate.logEvent(event, spaceId, true, params.map)
    }

    /**
     * Get the tracking delegate from the environment
     */
    private val trackingDelegate: MboxTrackingDelegate
        get() = MboxEnvironment.trackingDelegate

    /**
     * Log screen view and event
     */
    @JvmStatic
    fun logScreenView(screenName: String, eventName: String, spaceId: Long, params: FlurryParams) {
        // The screen view is logged first and then the event, both with the same spaceId and the
        // same parameter map.
        trackingDelegate.logScreenView(screenName, spaceId, true, params.map)
        logEvent(eventName, spaceId, params)
    }

    @JvmStatic
    fun trackMessageList(tabHostConfig: MboxTabHostConfig, currentTab: Int) {
        // currentTab selects the tab whose config supplies the screen name, tab title and event
        // name.
        val tabConfig = tabHostConfig.tabs[currentTab]
        // The space id always comes from the MessageList space type, whichever tab is selected; it
        // goes to the delegate as a number and into the params as text.
        val spaceId = tabHostConfig.spaceIdConfig.getSpaceId(MboxSpaceType.MessageList)
        val params = FlurryParams()
            .screenName(tabConfig.i13nParamOfScreenName)
            .tabName(tabConfig.title)
            .spaceId(spaceId.toString())
        // i13nParamOfScreenName is put in the params while i13nScreenName is the screen name given
        // to the delegate, so the two can differ.
        logScreenView(tabConfig.i13nScreenName, tabConfig.i13nEventName, spaceId, params)
    }
}
