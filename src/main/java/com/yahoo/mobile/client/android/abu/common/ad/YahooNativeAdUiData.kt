/*
 * Holds the ad units that are shown together as one list item.
 */
package com.yahoo.mobile.client.android.abu.common.ad

import com.flurry.android.internal.YahooNativeAdUnit

data class YahooNativeAdUiData(
    val adUnits: List<YahooNativeAdUnit>
)
