package com.quatador.mobile.ads.sponsoredmoments.models.gam

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.GAMAd
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd

/**
 * A GAM native ad of an ad unit.
 */
class SMGAMNativeAd(adUnitString: String, val gamAd: GAMAd) : SMAd() {
    init {
        mIsGAMAd = true
        mAdUnit = adUnitString
    }
}
