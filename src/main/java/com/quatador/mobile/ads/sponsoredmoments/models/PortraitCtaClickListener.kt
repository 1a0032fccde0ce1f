package com.quatador.mobile.ads.sponsoredmoments.models

/**
 * The portrait card's call-to-action button on a collections ad's card: the same click as the large card's
 * "view more" (kind 0 opens the collection's items), under the name the portrait card constructs.
 */
typealias PortraitCtaClickListener = ViewMoreListener
