package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam

/**
 * Where a GAM ad load stands; the placeholder view goes once it has succeeded or failed.
 */
enum class GamAdStatus {
    LOADING,
    SUCCESS,
    FAILED
}
