package com.quatador.mobile.ads.sponsoredmoments.models.gam

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.GAMAd
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd

/**
 * A GAM banner ad of an ad unit, shown in the placement's display ad container.
 */
class SMGAMDisplayAd(adUnitString: String, val gamAd: GAMAd) : SMAd() {
    init {
        mIsGAMAd = true
        mIsDisplayAd = true
        mAdUnit = adUnitString
    }
}
