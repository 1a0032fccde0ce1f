package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk

class LiveIntentRequestBeginAction(
        private val extent: LiveIntentExtent,
        private val request: LiveIntentRequest?,
        private val config: LiveIntentRequest.Config
) : ExtentThunk<LiveIntentExtent> {
    override fun invoke(invokedExtent: LiveIntentExtent) {
        // Cancel any request still in flight before starting the new one
        extent.activeRequest.traceValue()?.cancel()
        // A null request only cancels the active one, and nothing new begins.
        request?.begin(LiveIntentResponseHandler(extent, config))
    }
}
