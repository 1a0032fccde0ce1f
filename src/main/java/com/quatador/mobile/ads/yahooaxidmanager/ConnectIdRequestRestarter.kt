/*
 * Restarts a user's connect ID request. It cancels the request the extent held at the start of
 * this event, then begins the supplied request, if any, with a callback bound to this extent.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk

internal class ConnectIdRequestRestarter(private val connectIdUserExtent: ConnectIdUserExtent,
                                private val request: ConnectIdRequest?,
                                private val config: ConnectIdRequest.Config) : ExtentThunk<ConnectIdUserExtent> {
    override fun invoke(incomingExtent: ConnectIdUserExtent) {
        fun updateRequest() {
            // traceValue is the value from before this event's changes, so the older request is
            // the one cancelled.
            val activeRequest = connectIdUserExtent.activeRequest.traceValue
            activeRequest?.cancel()
            request?.begin(config.connectIdRequestCallback(connectIdUserExtent))
        }
        updateRequest()
    }
}
