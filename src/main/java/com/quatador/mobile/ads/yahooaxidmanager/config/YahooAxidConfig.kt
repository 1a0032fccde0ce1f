package com.quatador.mobile.ads.yahooaxidmanager.config

/**
 * What a host asks of the AXID manager: the guids to fetch AXIDs for (the current-account
 * placeholder stands for whoever is signed in), which networks to fetch them for, and who to tell.
 * The manager records here, per guid, which listeners it has already told.
 */
class YahooAxidConfig @JvmOverloads constructor(
    val sdkKey: String? = null,
    val site: String? = null,
    val guidList: MutableList<String> = mutableListOf(),
    val shouldRequestGamAxid: Boolean = false,
    val shouldRequestTaboolaAxid: Boolean = false,
    val shouldRequestDv360Axid: Boolean = false,
    val shouldRequestYdspAxid: Boolean = false,
    val yahooGamAxidListener: YahooAxidListener? = null,
    val yahooTaboolaAxidListener: YahooAxidListener? = null,
    val yahooDv360AxidListener: YahooAxidListener? = null,
    val yahooYdspAxidListener: YahooAxidListener? = null,
    val yahooAxidClient: YahooAxidClient? = null,
) {
    val isGamAxidCompleteGenerated: HashMap<String, Boolean> = HashMap()
    val isTaboolaAxidCompleteGenerated: HashMap<String, Boolean> = HashMap()
    val isDv360AxidCompleteGenerated: HashMap<String, Boolean> = HashMap()
    val isYdspAxidCompleteGenerated: HashMap<String, Boolean> = HashMap()
    val isAllRequestedAxidCompleteGenerated: HashMap<String, Boolean> = HashMap()
}
