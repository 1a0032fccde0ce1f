/*
 * Adapts a GAMAd for one ad unit into an SMAd that is marked as both a GAM ad and a display ad.
 */
package com.quatador.mobile.ads.sponsoredmoments.models.gam

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.GAMAd
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model.GAMAdConfig
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd

class SMGAMEdgeToEdgeAd(val adUnitString: String, val gamAd: GAMAd) : SMAd() {

    init {
        mIsGAMAd = true
        mIsDisplayAd = true
    }

    /**
     * Read once during construction, so a later reassignment of gamAd.adConfig is not seen here.
     */
    val adConfig: GAMAdConfig? = gamAd.adConfig
}
