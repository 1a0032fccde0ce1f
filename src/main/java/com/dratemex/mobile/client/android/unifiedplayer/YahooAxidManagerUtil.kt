package com.dratemex.mobile.client.android.unifiedplayer

import com.quatador.mobile.ads.yahooaxidmanager.config.YahooAxidConfig

/** The AXID request of the video SDK: ids for the four ad networks, each result only logged by its listener. */
object YahooAxidManagerUtil {
    @JvmStatic
    fun getYahooAxidConfig(): YahooAxidConfig = YahooAxidConfig(
        shouldRequestGamAxid = true,
        shouldRequestTaboolaAxid = true,
        shouldRequestDv360Axid = true,
        shouldRequestYdspAxid = true,
        yahooGamAxidListener = GamAxidListener(),
        yahooTaboolaAxidListener = TaboolaAxidListener(),
        yahooDv360AxidListener = Dv360AxidListener(),
        yahooYdspAxidListener = YdspAxidListener(),
    )
}
