/*
 * Wraps a DisplayAd as an SMAd flagged as display, taking its size from the first content entry,
 * or null if absent.
 */
package com.quatador.mobile.ads.sponsoredmoments.models

import com.quatador.mobile.ads.sponsoredmoments.display.model.DisplayAd

class SMDisplayAd(displayAd: DisplayAd) : SMAd() {

  var mHeight: Int? = displayAd.adContent?.firstOrNull()?.content?.size?.height?.toInt()

  var mWidth: Int? = displayAd.adContent?.firstOrNull()?.content?.size?.width?.toInt()

  val adContentMarkup: String?
    get() = mDisplayAd?.adContentMarkup

  init {
    mDisplayAd = displayAd
    mIsDisplayAd = true
  }
}
