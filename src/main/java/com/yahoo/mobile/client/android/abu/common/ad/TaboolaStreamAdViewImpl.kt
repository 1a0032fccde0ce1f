/*
 * Binds Taboola stream ads into a cell's view group, fetching the provider's manager afresh on
 * every access. A slot whose ad is not ready gets a callback that passes its position to the
 * caller once fetched; a ready slot has its ad bound by the manager.
 */
package com.yahoo.mobile.client.android.abu.common.ad

import android.view.View
import android.view.ViewGroup
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaHelper.TaboolaStreamAdManager
import com.yahoo.mobile.client.android.abu.common.ad.TaboolaHelper.TaboolaStreamAdRequestCallback

class TaboolaStreamAdViewImpl<T>(
    private val itemView: View,
    private val taboolaStreamAdProvider: TaboolaStreamAdProvider?,
) : TaboolaStreamAdView<T> {
    /**
     * Null when there is no provider, or when it lacks an ad unit or a valid start index.
     */
    private val streamAdManager: TaboolaStreamAdManager?
        get() = taboolaStreamAdProvider?.taboolaStreamAdManager()
            ?.invoke()

    override fun bindView(item: T, position: Int, onAdFetched: (adPosition: Int) -> Unit) {
        val viewGroup = itemView as? ViewGroup ?: return
        // Cleared first, so a slot still waiting for its ad shows empty instead of a recycled ad.
        viewGroup.removeAllViews()

        if (!taboolaStreamAdAvailable(position)) {
            // Forward the ad position once the ad for this slot has been fetched
            addTaboolaRequestCallback(
                position,
                object : TaboolaStreamAdRequestCallback {
                    override fun onTaboolaStreamAdFetched(position: Int) {
                        onAdFetched.invoke(position)
                    }
                },
            )
            return
        }

        streamAdManager?.bindAdForPosition(viewGroup, position)
    }

    override fun taboolaStreamAdAvailable(position: Int): Boolean {
        return streamAdManager?.getTaboolaStreamAdForPosition(position) ?: false
    }

    override fun addTaboolaRequestCallback(
        position: Int,
        callback: TaboolaStreamAdRequestCallback,
    ) {
        streamAdManager?.setTaboolaStreamAdCallback(position, callback)
    }
}
