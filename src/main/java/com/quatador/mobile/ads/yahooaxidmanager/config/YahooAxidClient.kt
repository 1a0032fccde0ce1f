package com.quatador.mobile.ads.yahooaxidmanager.config

import com.quatador.mobile.ads.yahooaxidmanager.model.AxidMap
import com.quatador.mobile.ads.yahooaxidmanager.status.UPSError

/**
 * Told, once per requested guid, the AXIDs stored for it (one per network), or why one could not
 * be had.
 */
interface YahooAxidClient {
    fun onAxidComplete(consentUserGuid: String, axidMap: AxidMap)

    fun onAxidError(consentUserGuid: String, e: UPSError)
}
