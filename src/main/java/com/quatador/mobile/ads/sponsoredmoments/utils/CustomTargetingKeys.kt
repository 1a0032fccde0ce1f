package com.quatador.mobile.ads.sponsoredmoments.utils

/**
 * Custom targeting keys sent with ad requests. The page-context keys are the ones the article's
 * rs string carries ("pt:story;pct:..."); the others name the page URL, editorial tags and the
 * experiment bucket.
 */
enum class CustomTargetingKeys(val targetingKey: String) {
    PAGE_TYPE("pt"),
    PAGE_CONTENT_TYPE("pct"),
    PAGE_DESIGN("pd"),
    PAGE_NAME("pg_name"),
    LMSID("lmsid"),
    PSTAID("pstaid"),
    PAGE_URL("pu"),
    EDITORIAL_TAGS("hashtag"),
    BUCKET("bucket")
}
