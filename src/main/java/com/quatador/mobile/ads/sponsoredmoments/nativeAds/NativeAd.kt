/*
 * Wraps an ad response for one placement id, taking the first offer and winner type from the
 * response's first placement at construction.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds

import com.quatador.mobile.ads.sponsoredmoments.display.model.response.AdResponse
import com.quatador.mobile.ads.sponsoredmoments.display.model.response.Content
import com.quatador.mobile.ads.sponsoredmoments.display.model.response.Offer
import com.quatador.mobile.ads.sponsoredmoments.models.Ad

class NativeAd(placementId: String, response: AdResponse) : Ad() {

    /**
     * Recomputed on every read from offer, so assigning a new offer changes the content returned.
     */
    val adContent: List<Content>?
        get() = offer?.content

    var offer: Offer? = response.placements?.get(0)?.offers?.get(0)

    var winnerType: String? = response.placements?.get(0)?.winnerType

    var adUnitSection: String? = placementId

    var placement: String? = null

    var name: String? = null
}
