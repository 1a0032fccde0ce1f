package com.quatador.mobile.ads.sponsoredmoments.ui

import android.util.Log

/**
 * AdRefreshOptions class defines options for refreshing an ad.
 *
 */
class AdRefreshOptions @JvmOverloads constructor(
    refreshOnForegrounding: Boolean = false,
    refreshInterval: Long = 0,
    sameSizeRefresh: Boolean = false,
    refreshOnClick: Boolean = false
) {

    private val TAG = AdRefreshOptions::class.simpleName

    // Ad refresh option when foregounding
    val refreshOnForegrounding: Boolean = refreshOnForegrounding

    // Ad refresh option interval in millisecond
    // When refresh interval is 0, timed refreshes will be disabled
    val refreshInterval: Long = refreshInterval

    // Ad refresh option to enable same-size refresh
    val sameSizeRefresh: Boolean = sameSizeRefresh

    // Ad refresh option to await for user to click on ad to refresh
    val refreshOnClick: Boolean = refreshOnClick

    // Returns a valid or default refreshInterval value
    val validatedRefreshInterval: Long
        get() {
            // Zero must be checked before the 30-second minimum, or it would be raised to 30_000
            // instead of disabling refresh. Any other value under 30_000 ms, negatives included,
            // becomes 30_000. For example, 5_000 yields 30_000, while 45_000 is kept.
            return when {
                this.refreshInterval == 0L -> {
                    Log.w(TAG, "Ad refresh interval is set to 0. Disabling ad refresh.")
                    0L
                }
                this.refreshInterval < 30_000L -> {
                    Log.w(TAG, "Invalid refresh interval: ${this.refreshInterval}. Setting to default 30 seconds.")
                    30_000L
                }
                else -> this.refreshInterval
            }
        }
}
