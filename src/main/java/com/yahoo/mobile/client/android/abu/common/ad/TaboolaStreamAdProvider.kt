package com.yahoo.mobile.client.android.abu.common.ad

/**
 * A stream screen that shows Taboola ads: which ad unit, the list position of the first ad, and
 * the tab the stream belongs to.
 */
interface TaboolaStreamAdProvider {
    val taboolaAdUnit: TaboolaConfig.TaboolaAdUnit?

    val taboolaStartIndex: Int?

    val taboolaTabIndex: Int?
}
