package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam

/**
 * Lets the ad loader remove a placeholder view; the status may be null.
 */
interface GamAdPlaceholderListener {
    /**
     * Removes the placeholder view for the given ad status.
     */
    fun removePlaceholderView(gamAdStatus:GamAdStatus?)
}
