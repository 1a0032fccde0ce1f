package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

import com.quatador.mobile.ads.sponsoredmoments.models.Ad

/**
 * A Taboola result: a classic (SDK-drawn) unit or a native (API) placement.
 */
open class TaboolaAd : Ad()
