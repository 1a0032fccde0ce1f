package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.model

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.quatador.mobile.ads.sponsoredmoments.models.Ad

/**
 * One GAM result: a banner (display) ad view or a native ad.
 */
class GAMAd private constructor(val gamAdView: AdManagerAdView?, val nativeAd: NativeAd?) : Ad() {

    constructor(gamAdView: AdManagerAdView) : this(gamAdView, null)

    constructor(nativeAd: NativeAd) : this(null, nativeAd)

    /** The Prebid auction the ad came from, when header bidding ran. */
    var auctionId: String? = null

    /** The size GAM served, e.g. "300x250". */
    @JvmField
    var returnedAdSize: String? = null

    /** Request and response details shown by the debug overlay. */
    @get:JvmName("getDebugInfo\$sponsoredmomentsad_release")
    internal var debugInfo: Map<String, String>? = null
}
