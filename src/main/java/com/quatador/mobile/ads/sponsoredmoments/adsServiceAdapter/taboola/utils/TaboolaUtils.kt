package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils

/**
 * Taboola helpers of the sponsored-moments SDK.
 */
class TaboolaUtils {

    /**
     * A placeholder shown while a Taboola ad loads: its size in dp (width, height; negative values
     * are layout constants such as MATCH_PARENT) and, optionally, the layout to inflate in place of
     * the default placeholder layout.
     */
    data class TaboolaPlaceholderOptions @JvmOverloads constructor(
        val placeholderSize: Pair<Int, Int>,
        val layoutId: Int? = null
    )
}
