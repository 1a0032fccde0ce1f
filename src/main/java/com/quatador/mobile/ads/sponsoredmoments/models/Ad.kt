package com.quatador.mobile.ads.sponsoredmoments.models

/**
 * What an ad service hands back from one load (a GAM ad, a Taboola ad, a native ad); a plain Ad
 * stands for a load that produced nothing yet.
 */
open class Ad
