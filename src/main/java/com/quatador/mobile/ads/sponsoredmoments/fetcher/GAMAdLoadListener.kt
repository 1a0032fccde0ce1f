package com.quatador.mobile.ads.sponsoredmoments.fetcher

import com.quatador.mobile.ads.sponsoredmoments.models.SMAd

/**
 * Told by a GAM loader that its ad loaded (a display or native ad), or why it did not (the
 * GAMErrorType's ordinal and a message).
 */
interface GAMAdLoadListener {
    fun onGAMAdLoaded(smAd: SMAd)

    fun onGAMAdError(errorCode: Int, message: String)
}
