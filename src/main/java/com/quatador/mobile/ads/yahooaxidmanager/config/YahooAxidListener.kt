package com.quatador.mobile.ads.yahooaxidmanager.config

import com.quatador.mobile.ads.yahooaxidmanager.status.UPSError

/** Told the axid fetched for a consent user's guid, or why it could not be had. */
interface YahooAxidListener {
    fun onAxidComplete(consentUserGuid: String, axid: String)

    fun onAxidError(consentUserGuid: String, e: UPSError)
}
