package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.status

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.AdsServiceAdapter

/**
 * An error of the Taboola ad service: TaboolaApiClient hands it to its response listener.
 */
class TaboolaAdsServiceError(val type: TaboolaErrorType, val description: String) {

    enum class TaboolaErrorType : AdsServiceAdapter.AdsServiceErrorType {
        TABOOLA_AD_FETCH_ERROR,
        TABOOLA_API_REQUEST_ERROR,
        TABOOLA_API_RESPONSE_ERROR,
    }

    override fun toString(): String = "[Error Code: $type details: $description]"
}
