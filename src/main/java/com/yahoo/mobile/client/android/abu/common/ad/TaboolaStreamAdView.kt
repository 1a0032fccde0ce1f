/*
 * Contract for list cells holding Taboola stream ads: bind a slot, check whether its ad is ready,
 * or wait for its fetch.
 */
package com.yahoo.mobile.client.android.abu.common.ad

import com.yahoo.mobile.client.android.abu.common.ad.TaboolaHelper.TaboolaStreamAdRequestCallback

interface TaboolaStreamAdView<T> {
    fun bindView(item: T, position: Int, onAdFetched: (adPosition: Int) -> Unit)

    fun taboolaStreamAdAvailable(position: Int): Boolean

    fun addTaboolaRequestCallback(position: Int, callback: TaboolaStreamAdRequestCallback)
}
