/*
 * Wraps one native ad unit as carousel card data; data-class equality compares the wrapped ad.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.carouselad

import com.flurry.android.internal.YahooNativeAdUnit
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmAdCardData

internal data class NewsYmCarouselAdItem(override val ad: YahooNativeAdUnit) : NewsYmAdCardData
