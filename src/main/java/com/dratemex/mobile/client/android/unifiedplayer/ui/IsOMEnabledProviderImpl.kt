package com.dratemex.mobile.client.android.unifiedplayer.ui

import com.dratemex.mobile.client.android.player.IsOMEnabledProvider
import com.dratemex.mobile.client.android.unifiedplayer.OMSDKInitializer
import com.dratemex.mobile.client.android.videoconfig.config.FeatureManager

/** Ad measurement (OM SDK) runs while the feature is on and the OM SDK was started. */
class IsOMEnabledProviderImpl(private val featureManager: FeatureManager) : IsOMEnabledProvider {
    override fun isOMEnabled(): Boolean =
        featureManager.isOMEnabled && OMSDKInitializer.INSTANCE.isOMSDKActive()
}
