/*
 * Fetches guid's email (async callback, then sync) and posts it to updateEmailAddress; an empty,
 * null or failed result posts null, which still clears requestingEmailAddress.
 */
package com.quatador.mobile.ads.yahooaxidmanager

internal suspend fun LiveRampUserExtent.fetchEmailAddress() {
    val raw = try {
        Global.instance.emailCallback?.invoke(guid) ?: Global.instance.emailCallbackSync?.invoke(guid)
    } catch (e: Exception) {
        Debug.logException(ConnectIdUserExtent.TAG, "Failed to get email address", e)
        null
    }
    val emailAddress: String? = if (raw.isNullOrEmpty()) null else raw
    updateEmailAddress.updateWithAction(emailAddress)
}
