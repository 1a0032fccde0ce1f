package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk

class LiveRampRequestBeginAction(
        private val extent: LiveRampUserExtent,
        private val request: LiveRampRequest?,
        private val config: LiveRampRequest.Config
) : ExtentThunk<LiveRampUserExtent> {
    override fun invoke(invokedExtent: LiveRampUserExtent) {
        // Cancel any request still in flight before starting the new one
        extent.activeRequest.traceValue()?.cancel()
        // A null request only cancels the active one, and nothing new begins.
        request?.send(LiveRampResponseHandler(extent, config))
    }
}
