/*
 * Holds the shared tracking strings: Keys are parameter names and Values are fixed values. Being
 * internal, they can only be used inside this module.
 */
package com.yahoo.android.comments.internal.tracking

internal object TrackingConstants {

    object Keys {
        const val SDK_NAME = "sdk_name"
        const val SDK_VER = "sdk_ver"
        const val SLK = "slk"
        const val SUBSEC = "subsec"
        const val SEC = "sec"
        const val PSTAID = "pstaid"
        const val G = "g"
        const val ELM = "elm"
        const val P_SUBSEC = "p_subsec"
        const val P_SEC = "p_sec"
        const val PCT = "pct"
        const val TAR_URL = "tar_url"
        const val PT = "pt"
        const val MSG_ID = "msg_id"
    }

    object Values {
        /**
         * LoggerImpl passes this to sdkName on every event, and TelemetryUtils repeats the same
         * literal.
         */
        const val SDK_NAME = "comments_sdk"
        const val SUBSEC = "openweb"
        const val SEC = "cmmts"
        const val PROFILE_USER_NAME = "profile-user-name"
        const val PROFILE_AVATAR = "profile-avatar"
        const val SURVEY = "survey"
    }
}
