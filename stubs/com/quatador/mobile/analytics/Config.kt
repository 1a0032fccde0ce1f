// Stand-in for the outside analytics SDK (no registry serves it): its settings and event kinds.
package com.quatador.mobile.analytics

class Config {
    enum class Flavor { DEVELOPMENT, DOGFOOD, PRODUCTION }

    enum class LogLevel(val level: Int) {
        NONE(0), BASIC(1), VERBOSE(2);

        companion object {
            /** Maps a snoopy log level (0 none, 1 basic, 2 and above verbose) to a LogLevel. */
            @JvmStatic
            fun ysnLogLevelToLogLevel(ysnLogLevel: Int): LogLevel = when {
                ysnLogLevel <= 0 -> NONE
                ysnLogLevel == 1 -> BASIC
                else -> VERBOSE
            }
        }
    }

    enum class EventType { STANDARD, SCREEN_VIEW, TIMED_START, TIMED_END, NOTIFICATION, LIFECYCLE }

    enum class EventTrigger { TAP, SCROLL, SWIPE, ZOOM, SCREEN_VIEW, NOTIFICATION, UNCATEGORIZED }

    object EventParam {
        @JvmField val CUSTOM_PARAMS: TypeSafeMap.Key<Map<String, Any?>> = TypeSafeMap.Key.with("custom_params")
        @JvmField val USER_INTERACTION: TypeSafeMap.Key<Boolean> = TypeSafeMap.Key.with("user_interaction")
        @JvmField val EVENT_SPACE_ID: TypeSafeMap.Key<Long> = TypeSafeMap.Key.with("event_space_id")
        @JvmField val SDK_NAME: TypeSafeMap.Key<String> = TypeSafeMap.Key.with("sdk_name")
    }
}
