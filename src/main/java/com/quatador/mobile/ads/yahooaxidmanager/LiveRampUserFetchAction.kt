/*
 * Starts the LiveRamp user fetch for the extent given at construction in a new coroutine on
 * Global.instance.ioDispatcher, without waiting for it.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LiveRampUserFetchAction(private val extent: LiveRampUserExtent) : ExtentThunk<LiveRampUserExtent> {
    override fun invoke(invokedExtent: LiveRampUserExtent) {
        CoroutineScope(Global.instance.ioDispatcher).launch {
            fetchLiveRampUserData(extent)
        }
    }
}
