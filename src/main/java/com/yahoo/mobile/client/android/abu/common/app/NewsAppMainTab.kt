/*
 * The three top-level tabs of the app's main page.
 */
package com.yahoo.mobile.client.android.abu.common.app

enum class NewsAppMainTab {
    NEWS,
    TV,
    MY,
}
