package com.yahoo.mobile.client.android.newsabu.notification

/**
 * 訂閱請求
 */
enum class Request {
    /**
     * 訂閱
     */
    Subscribe,

    /**
     * 取消訂閱
     */
    Unsubscribe,

    /**
     * 無需動作，即不編排訂閱請求
     */
    None
}
