/*
 * Sends analytics events and screen views to OathAnalytics, then passes a matching Event to every
 * registered Listener. The shorter overloads fill in defaults and call the two full methods. Those
 * defaults are a null space id, null params, fromUserInteraction true for events, and the
 * UNCATEGORIZED trigger. Both full methods build an EventParamMap from the library defaults, the
 * user-interaction flag, an optional space id and custom params. Screen views also add a
 * screen_name param, record the current screen and leave a crash breadcrumb. Listener add, remove
 * and snapshot are synchronized on the object, and notification loops over a copy.
 */
package com.yahoo.mobile.client.android.abu.common.i13n

import androidx.annotation.VisibleForTesting
import com.quatador.mobile.analytics.Config
import com.quatador.mobile.analytics.EventParamMap
import com.quatador.mobile.analytics.OathAnalytics
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import com.yahoo.mobile.client.share.logging.Log
import java.util.Locale

object Yi13nUtils {
    private const val TAG = "Yi13nUtil"
    /**
     * Holds the name from the last logScreenView call, and stays empty until the first screen
     * view; getCurrentScreen returns it.
     */
    private var currentScreen = ""

    /**
     * Accessed only through the synchronized addListener, removeListener and snapshotListeners.
     */
    private val listeners: MutableList<Listener> = ArrayList()

    @JvmOverloads
    @JvmStatic
    fun logEvent(name: String) {
        // Defaults to no space id, no params and a user interaction, and ends at the UNCATEGORIZED
        // trigger through the four-argument overload.
        logEvent(
            name,
            spaceId = null,
            params = null,
            fromUserInteraction = true
        )
    }

    @JvmOverloads
    @JvmStatic
    fun logScreenView(name: String, fromUserInteraction: Boolean) {
        // Sends a screen view with no space id and no extra params.
        logScreenView(
            name,
            fromUserInteraction,
            spaceId = null,
        )
    }

    @JvmOverloads
    @JvmStatic
    fun logEvent(name: String, spaceId: Long?) {
        logEvent(
            name,
            spaceId,
            params = null,
            fromUserInteraction = true
        )
    }

    @JvmOverloads
    @JvmStatic
    fun logScreenView(name: String, fromUserInteraction: Boolean, spaceId: Long?) {
        logScreenView(
            name,
            fromUserInteraction,
            spaceId,
            params = null
        )
    }

    @JvmOverloads
    @JvmStatic
    fun logEvent(name: String, spaceId: Long?, params: Map<String, String>?) {
        logEvent(
            name,
            spaceId,
            params,
            fromUserInteraction = true
        )
    }

    @JvmOverloads
    @JvmStatic
    fun logScreenView(
        name: String,
        fromUserInteraction: Boolean,
        spaceId: Long?,
        params: Map<String, String>?
    ) {
        var paramMap = EventParamMap.withDefaults()
            .userInteraction(fromUserInteraction)

        // The event space id is set only when given; otherwise the library default stays.
        if (spaceId != null) {
            paramMap = paramMap.eventSpaceId(spaceId)
        }

        // Insertion order puts screen_name first in the log message, and caller params are copied
        // after it. So a caller key "screen_name" wins: name "home" with params {screen_name: "x"}
        // sends screen_name "x".
        val customParams = LinkedHashMap<String, String>()
        // The region is used only in the debug log line.
        val region = CommonModule.app.region.name.lowercase(Locale.getDefault())
        customParams["screen_name"] = name
        params?.let {
            for ((k, v) in params) {
                customParams[k] = v
            }
        }

        paramMap = paramMap.customParams(customParams)
        paramMap = paramMap.customParams(customParams)

        // Builds one "key: value" line per custom param, for the debug log only.
        var message = ""
        for ((k, v) in customParams) {
            message += "$k: $v\n"
        }
        Log.d(
            TAG,
            "logScreenView: $name, space id: $spaceId, region: $region, fromUserInteraction: $fromUserInteraction, \nparam = $message"
        )
        OathAnalytics.logEvent(
            name,
            Config.EventType.SCREEN_VIEW,
            Config.EventTrigger.SCREEN_VIEW,
            paramMap
        )

        // Set after the screen view is sent to OathAnalytics.
        currentScreen = name
        YCrashManager.leaveBreadcrumb("ScreenView: $name")
        // Listeners get the caller's params as passed, without the added screen_name, and the
        // SCREEN_VIEW trigger.
        notifyListeners(
            Event(
                name,
                spaceId,
                params,
                fromUserInteraction,
                EventTrigger.SCREEN_VIEW
            )
        )
    }

    @JvmOverloads
    @JvmStatic
    fun logEvent(
        name: String,
        spaceId: Long?,
        params: Map<String, String>?,
        fromUserInteraction: Boolean
    ) {
        // Events without an explicit trigger are sent as UNCATEGORIZED.
        logEvent(name, spaceId, params, fromUserInteraction, EventTrigger.UNCATEGORIZED)
    }

    @JvmOverloads
    @JvmStatic
    fun logEvent(
        name: String,
        spaceId: Long?,
        params: Map<String, String>?,
        fromUserInteraction: Boolean,
        eventTrigger: EventTrigger
    ) {
        var paramMap = EventParamMap.withDefaults()
            .userInteraction(fromUserInteraction)
        if (spaceId != null) {
            paramMap = paramMap.eventSpaceId(spaceId)
        }
        // Unlike screen views, no screen_name is added here; when params is null, the custom
        // params are empty.
        val customParams = LinkedHashMap<String, String>()
        params?.let {
            customParams.putAll(it)
        }
        paramMap = paramMap.customParams(customParams)

        var message = ""
        for ((k, v) in customParams) {
            message += "$k: $v\n"
        }
        android.util.Log.d(TAG, "logEvent: $name, space id: $spaceId, \nparams: $message")
        // Sent as a STANDARD event, with the library trigger taken from the enum entry.
        OathAnalytics.logEvent(
            name,
            Config.EventType.STANDARD,
            eventTrigger.oaEventTrigger,
            paramMap
        )
        // Listeners get the caller's original params, which may be null.
        notifyListeners(Event(name, spaceId, params, fromUserInteraction, eventTrigger))
    }

    @VisibleForTesting
    @Synchronized
    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @VisibleForTesting
    @Synchronized
    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun getCurrentScreen(): String {
        return currentScreen
    }

    private fun notifyListeners(event: Event) {
        // Loops over a copy taken under the lock, so a listener can add or remove listeners from
        // inside log without disturbing this loop. The callbacks run outside the lock, on the
        // logging thread.
        for (listener in snapshotListeners()) {
            listener.log(event)
        }
    }

    @Synchronized
    @JvmStatic
    private fun snapshotListeners(): List<Listener> = listeners.toList()

    /**
     * Receives every event and screen view right after it is sent to OathAnalytics.
     */
    interface Listener {
        fun log(event: Event)
    }

    /**
     * Each entry carries the matching OathAnalytics trigger, which logEvent passes through.
     */
    @Suppress("unused")
    enum class EventTrigger(val oaEventTrigger: Config.EventTrigger) {
        /**
         * Events fired when screen view.
         */
        SCREEN_VIEW(Config.EventTrigger.SCREEN_VIEW),

        /**
         * Events fired when a user taps a screen.
         */
        TAP(Config.EventTrigger.TAP),

        /**
         * Events fired when a user swipes a screen.
         */
        SWIPE(Config.EventTrigger.SWIPE),

        /**
         * Events that are not explicitly about user interaction with the screen.
         */
        UNCATEGORIZED(Config.EventTrigger.UNCATEGORIZED),

        /**
         * Events fired when a user scrolls.
         */
        SCROLL(Config.EventTrigger.SCROLL)
    }

    /**
     * The form in which listeners get a logged event or screen view.
     */
    class Event(
        val eventName: String,
        val spaceId: Long?,
        val params: Map<String, String>?,
        @Suppress("MemberVisibilityCanBePrivate")
        val fromUserInteraction: Boolean,
        @Suppress("MemberVisibilityCanBePrivate")
        val eventTrigger: EventTrigger
    )
}
