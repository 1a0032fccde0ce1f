/*
 * Receives the result of a taboola axid request and only logs it. A successful axid goes to the
 * Android debug log, and a failure's UPSError goes through TinyLoggerBase.logE.
 */
package com.dratemex.mobile.client.android.unifiedplayer

import android.util.Log

import com.quatador.mobile.ads.yahooaxidmanager.config.YahooAxidListener
import com.quatador.mobile.ads.yahooaxidmanager.status.UPSError
import com.dratemex.mobile.client.android.log.TinyLoggerBase

class TaboolaAxidListener : YahooAxidListener {
    override fun onAxidComplete(consentUserGuid: String, axid: String) {
        Log.d("YahooAxidManagerU","InitializeYahooAxidManager taboola onAxidComplete $axid")
    }

    override fun onAxidError(consentUserGuid: String, e: UPSError) {
        TinyLoggerBase.logE("YahooAxidManagerU","failed to get taboola axid $e")
    }
}
