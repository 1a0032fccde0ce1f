package com.quatador.mobile.ads.sponsoredmoments.display.model

import com.quatador.mobile.ads.sponsoredmoments.display.model.response.Content
import com.quatador.mobile.ads.sponsoredmoments.display.model.response.Offer
import com.quatador.mobile.ads.sponsoredmoments.models.Ad

/**
 * A web display ad from the ads service (one offer), with the HTML markup of its first content
 * entry.
 */
class DisplayAd(val offer: Offer?) : Ad() {

    val adContent: List<Content>?
        get() = offer?.content

    val adContentMarkup: String?
        get() = adContent?.firstOrNull()?.content?.markup
}
