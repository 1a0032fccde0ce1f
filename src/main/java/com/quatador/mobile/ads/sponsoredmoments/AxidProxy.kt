package com.quatador.mobile.ads.sponsoredmoments

import com.quatador.mobile.ads.yahooaxidmanager.YahooAxidManager
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooFeatureConfig
import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentData
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampData
import com.quatador.mobile.ads.yahooaxidmanager.model.connectId.ConnectIdData

/**
 * The ad loaders' way to the AXID manager: the current account's AXIDs for GAM and Taboola and the
 * identity-graph ids (LiveRamp, LiveIntent, ConnectID) that go along with ad requests.
 */
open class AxidProxy {

    open fun getGamAxid(): String = YahooAxidManager.getGamAxid() ?: ""

    open fun getTaboolaAxid(): String = YahooAxidManager.getTaboolaAxid() ?: ""

    open val liveRampIds: LiveRampData
        get() = YahooAxidManager.getLiveRampIds()

    open val liveRampPairIds: LiveRampData
        get() = YahooAxidManager.getLiveRampPairIds()

    open val liveRampATSIds: List<String>
        get() = YahooAxidManager.getLiveRampATSIds()

    open val liveIntentData: LiveIntentData?
        get() = YahooAxidManager.getLiveIntentData()

    open val connectIdData: ConnectIdData
        get() = YahooAxidManager.getConnectId()

    open fun initializeYahooFeatureConfig(yahooFeatureConfig: YahooFeatureConfig) {
        YahooAxidManager.initializeYahooFeatureConfig(yahooFeatureConfig)
    }
}
