package com.quatador.mobile.ads.sponsoredmoments.models.taboola

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaNativeAd
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * A Taboola native ad in an ad unit's queue. Taboola counts an impression and a click through the
 * beacon urls its items carry: the placement calls them when the ad is seen (once) and clicked.
 */
class SMTaboolaNativeAd(val adUnitString: String, val tblAd: TaboolaNativeAd) : SMAd() {

    private var impressionFired = false

    init {
        mIsTaboolaAd = true
        mAdUnit = adUnitString
    }

    @Synchronized
    fun fireImpression() {
        if (impressionFired) return
        impressionFired = true
        tblAd.placement?.list?.forEach { asset -> asset.visibleBeacons?.forEach(::fire) }
    }

    fun fireClickBeacons() {
        tblAd.placement?.list?.forEach { asset -> asset.clickBeacons?.forEach(::fire) }
    }

    private fun fire(url: String) {
        val request = try {
            Request.Builder().url(url).get().build()
        } catch (e: IllegalArgumentException) {
            return
        }
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    private companion object {
        val httpClient = OkHttpClient()
    }
}
