package com.yahoo.mobile.client.android.abu.common.app

/**
 * The app's market; [name] goes into API queries and host names.
 */
enum class AppRegion {
    TW,
    HK,
}
