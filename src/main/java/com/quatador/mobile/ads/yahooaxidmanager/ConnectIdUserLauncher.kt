/*
 * Runs refreshConnectIdUser for the extent in a coroutine on the global IO dispatcher, so invoke
 * returns without waiting for the refresh.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConnectIdUserLauncher(private val connectIdUserExtent: ConnectIdUserExtent) : ExtentThunk<ConnectIdUserExtent> {
    override fun invoke(incomingExtent: ConnectIdUserExtent) {
        fun launchConnectIdRequest() {
            // A fresh scope is built on each invoke.
            val mainScope = CoroutineScope(Global.getInstance().ioDispatcher)
            mainScope.launch {
                refreshConnectIdUser(connectIdUserExtent)
            }

        }
        launchConnectIdRequest()
    }
}
