package landaZo.common.internal.ads

/**
 * Ad sizes that can be requested for a banner.
 */
enum class SPAdSize {
    /**
     * loadBannerAd accepts an array of these, so a single banner request can list several sizes.
     */
    BANNER,
    FULL_BANNER,
    LARGE_BANNER,
    LEADERBOARD,
    MEDIUM_RECTANGLE,
    WIDE_SKYSCRAPER
}
