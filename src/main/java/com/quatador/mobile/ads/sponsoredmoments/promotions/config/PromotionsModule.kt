package com.quatador.mobile.ads.sponsoredmoments.promotions.config

/**
 * The promotions settings of the remote config (sponsored_moments_promotions), by key, as the
 * config holds them.
 */
class PromotionsModule : HashMap<String, Any>()
