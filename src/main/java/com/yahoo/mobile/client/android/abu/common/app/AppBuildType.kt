/*
 * Build types of the app, each with its lowercase string name.
 */
package com.yahoo.mobile.client.android.abu.common.app

enum class AppBuildType(val rawValue: String) {
    DEBUG("debug"),
    DOGFOOD("dogfood"),
    PRODUCTION("production")
}
