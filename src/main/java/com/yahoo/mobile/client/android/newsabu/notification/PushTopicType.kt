package com.yahoo.mobile.client.android.newsabu.notification

/**
 * 推播訂閱項目的類型
 */
enum class PushTopicType {
    // 新聞類型
    NEWS
}
