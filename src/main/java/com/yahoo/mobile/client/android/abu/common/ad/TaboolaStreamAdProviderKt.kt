/*
 * Builds a deferred lookup of a Taboola stream ad manager from a provider's ad unit, tab index and
 * start index.
 */
package com.yahoo.mobile.client.android.abu.common.ad

import com.yahoo.mobile.client.android.abu.common.ad.TaboolaHelper.TaboolaStreamAdManager

fun TaboolaStreamAdProvider.taboolaStreamAdManager(): () -> TaboolaStreamAdManager? = {
    resolveStreamAdManager(this)
}

private fun resolveStreamAdManager(provider: TaboolaStreamAdProvider): TaboolaStreamAdManager? {
    val taboolaAdUnit = provider.taboolaAdUnit
    // Negative start indexes count as missing, so -1 gives no manager.
    val startIndex = provider.taboolaStartIndex?.takeIf { it >= 0 }

    return if (taboolaAdUnit != null && startIndex != null) {
        TaboolaHelper.getManager(
            taboolaAdUnit,
            provider.taboolaTabIndex,
            startIndex,
        )
    } else {
        null
    }
}
