/*
 * Applies an SDK key and per-provider enable flags to the graph's global and provider extents as
 * one action.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import android.text.TextUtils

import behaviorgraph.Thunk

import com.quatador.mobile.ads.yahooaxidmanager.config.YahooAxidConfig

class SdkProviderConfigUpdateAction(
    private val sdkKey: String?,
    private val global: Global,
    private val liveIntentEnabled: Boolean?,
    private val liveRampEnabled: Boolean?,
    private val connectIdEnabled: Boolean?
) : Thunk {
    override fun invoke() {
        sdkKey.let {
            // TextUtils.isEmpty is true for both null and an empty key, so either leaves
            // sdkInitialization unchanged; a non-empty key replaces it with a config built from
            // that key alone.
            if (!TextUtils.isEmpty(it)) {
                global.globalExtent.sdkInitialization.update(
                    YahooAxidConfig(
                        sdkKey = it
                    )
                )
            }
        }

        // A null flag leaves that provider's current setting as it is.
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
