package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk

/** LiveRamp is on when both the SDK's and the remote config's switch are. */
class LiveRampFeatureThunk(private val extent: LiveRampExtent) : ExtentThunk<LiveRampExtent> {
    override fun invoke(invokedExtent: LiveRampExtent) {
        extent.featureEnabled.update(extent.featureEnabledSdkConfig.value && extent.featureEnabledRemoteConfig.value)
    }
}
