/*
 * Gives a carousel ad card its ordered list of native ad units.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import com.flurry.android.internal.YahooNativeAdUnit

interface NewsYmCarouselAdCardData {
    val ads: List<YahooNativeAdUnit>
}
