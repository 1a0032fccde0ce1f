/*
 * Carries four viewability settings for static and video content: a single Viewability under the
 * plain keys and a list under the 3P keys. All four start null.
 */
package com.quatador.mobile.ads.sponsoredmoments.nativeAds.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Rules {
  @Json(name = "viewabilityDefStatic")
  var viewabilityDefStatic: Viewability? = null

  @Json(name = "viewabilityDefStatic3P")
  var viewabilityDefStatic3P: List<Viewability>? = null

  @Json(name = "viewabilityDefVideo")
  var viewabilityDefVideo: Viewability? = null

  @Json(name = "viewabilityDefVideo3P")
  var viewabilityDefVideo3P: List<Viewability>? = null
}
