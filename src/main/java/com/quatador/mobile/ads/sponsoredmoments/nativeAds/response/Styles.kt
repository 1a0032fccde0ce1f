/*
 * Groups the optional call-to-action and container sections of a style; both start null.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Styles {
  @Json(name = "callToAction")
  var callToAction: CallToActionSection? = null

  @Json(name = "container")
  var container: Container? = null
}
