/*
 * Holds per-placement display options fixed at construction: two GAM flags, label on and
 * placeholder off by default, and two Taboola option objects that stay null unless given.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui

import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils

class SMAdPlacementOptions @JvmOverloads constructor(
    // GAM related options
    val enableGAMAdLabel: Boolean = true,
    val enableGAMAdPlaceholder: Boolean  = false,
    // Taboola related options
    val taboolaAdPlaceholderOptions: TaboolaUtils.TaboolaPlaceholderOptions? = null,
    val taboolaFeedbackButtonOptions: TaboolaUtils.TaboolaFeedbackButtonOptions? = null
) {

}
