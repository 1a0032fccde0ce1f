/*
 * Fetches cookies for guid (async callback first, then sync) and posts them to updateCookies; a
 * null result or an exception becomes an empty list.
 */
package com.quatador.mobile.ads.yahooaxidmanager

internal suspend fun LiveRampUserExtent.fetchCookies() {
    val cookies = try {
        Global.instance.cookiesCallback?.invoke(guid) ?: Global.instance.cookiesCallbackSync?.invoke(guid)
    } catch (e: Exception) {
        Debug.logException(LiveRampUserExtent.TAG, "Failed to get cookies", e)
        null
    }
    updateCookies.updateWithAction(cookies ?: emptyList())
}
