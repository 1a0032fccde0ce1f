package com.yahoo.mobile.client.android.newsabu.notification.mbox

object MboxType {
    // EC
    const val EC_ORDER = "order"
    const val EC_PERSONAL = "personal"
    const val EC_POINT = "point"

    // TW News
    const val TW_NEWS_BROADCAST = "ytwnews_broadcast"
    const val TW_NEWS_SUBSCRIPTION = "ytwnews_subscription"

    // HK News
    const val HK_NEWS_BROADCAST = "yhkinfohub_broadcast"
    const val HK_NEWS_SUBSCRIPTION = "yhkinfohub_subscription"

}
