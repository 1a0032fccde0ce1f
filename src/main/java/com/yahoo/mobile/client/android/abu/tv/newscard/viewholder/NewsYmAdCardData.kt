/*
 * Gives an ad card's single native ad unit to the view holders.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import com.flurry.android.internal.YahooNativeAdUnit

interface NewsYmAdCardData {
    val ad: YahooNativeAdUnit
}
