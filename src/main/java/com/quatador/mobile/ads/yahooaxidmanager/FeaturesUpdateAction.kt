/*
 * Wraps Global.updateFeatures in a graph action so the feature config is applied during graph
 * execution.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.Thunk

import com.quatador.mobile.ads.yahooaxidmanager.config.YahooFeatureConfig

class FeaturesUpdateAction(
    private val global: Global,
    private val featureConfig: YahooFeatureConfig
) : Thunk {
    override fun invoke() {
        global.updateFeatures(featureConfig)
    }
}
