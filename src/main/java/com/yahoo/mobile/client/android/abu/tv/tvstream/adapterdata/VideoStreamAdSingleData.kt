/*
 * Stream item holding one native ad, identified by that ad's id behind a fixed class-name prefix.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata

import com.flurry.android.internal.YahooNativeAdUnit

class VideoStreamAdSingleData(val ad: YahooNativeAdUnit) : VideoStreamAdapterData() {
    override val adapterDataId: String
        get() {
            return "VideoStreamAdSingleData:${ad.id}}"
        }
}
