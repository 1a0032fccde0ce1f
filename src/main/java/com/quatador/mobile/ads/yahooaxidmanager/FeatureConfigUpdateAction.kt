/*
 * Applies a feature config and SDK settings to the global extent and the per-provider extents as
 * one graph action.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.Thunk

import com.quatador.mobile.ads.yahooaxidmanager.config.YahooAxidConfig
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooFeatureConfig

class FeatureConfigUpdateAction(
    private val featureConfig: YahooFeatureConfig?,
    private val global: Global,
    private val axidConfig: YahooAxidConfig,
    private val liveIntentEnabled: Boolean?,
    private val liveRampEnabled: Boolean?,
    private val connectIdEnabled: Boolean?
) : Thunk {
    override fun invoke() {
        // A null feature config leaves the current features untouched.
        featureConfig?.let {
            global.updateFeatures(it)
        }
        // Unlike the other inputs, the AXID config is always written.
        global.globalExtent.sdkInitialization.update(axidConfig)

        // Each null provider flag keeps that provider's existing SDK-config setting.
        liveIntentEnabled?.let {
            global.liveIntentExtent.featureEnabledSdkConfig.update(it)
        }
        liveRampEnabled?.let {
            global.liveRampExtent.featureEnabledSdkConfig.update(it)
        }
        connectIdEnabled?.let {
            global.connectIdExtent.featureEnabledSdkConfig.update(it)
        }
    }
}
