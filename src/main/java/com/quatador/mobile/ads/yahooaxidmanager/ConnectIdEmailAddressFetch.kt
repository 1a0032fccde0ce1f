/*
 * Looks up the user's email through emailCallback, falling back to emailCallbackSync when that is
 * unset or yields null, then feeds the result back to the extent, with empty or failed lookups
 * sent as null.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class ConnectIdEmailAddressFetch(private val extent: ConnectIdUserExtent) {
    suspend operator fun CoroutineScope.invoke() {
        val email: String? = try {
            Global.instance.emailCallback?.invoke(extent.guid) ?: Global.instance.emailCallbackSync?.invoke(extent.guid)

        } catch (ex: Exception) {
            // Cancellation is rethrown so the coroutine can still be cancelled.
            if (ex is CancellationException) throw ex
            Debug.logException(ConnectIdUserExtent.TAG, "Failed to get email address", ex)
            null
        }

        extent.updateEmailAddress.updateWithAction(if (email?.isEmpty() == true) null else email)
    }
}
