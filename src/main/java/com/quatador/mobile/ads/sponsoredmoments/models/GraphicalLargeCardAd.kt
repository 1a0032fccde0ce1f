package com.quatador.mobile.ads.sponsoredmoments.models

/**
 * A large-card ad: shown as one graphical card, or as a carousel of cards (isCarousel).
 */
open class GraphicalLargeCardAd : SMAd() {
    init {
        mIsLargeCard = true
    }
}
