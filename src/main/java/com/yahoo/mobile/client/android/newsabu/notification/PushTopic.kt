package com.yahoo.mobile.client.android.newsabu.notification

/**
 * 接收推播通知的訂閱項目
 * @param id id 用以識別項目
 * @param type 推播訂閱項目的類型
 * @param alias 別名，用以分類項目
 * @param defaultVersion 相應此項目的預設登入訂閱版本，預設為零(不訂閱)
 * @param isFixed 該項目是否固定；固定時 UI 一律顯示為已訂閱
 * @param isInMbox 該項目是否應列表於訂閱信箱
 * @param tag 其他的彈性資料，類型為任意物件
 * @param isSubscribed 是否已被訂閱
 */
data class PushTopic(
    override val id: String,
    val type: PushTopicType,
    override val alias: TopicListProvider.TopicAlias,
    override val defaultVersion: Int = 0,
    override val isFixed: Boolean = false,
    override val isInMbox: Boolean,

    /**
     * 其他的彈性資料
     */
    val tag: Any? = null,
    var isSubscribed: Boolean = false
) : RequestableTopic(), Topic {
    /**
     * Fixed topics always show as subscribed. Otherwise the latest pending request wins over
     * isSubscribed, so the UI reflects a request before it completes.
     */
    override fun shouldUiShowSubscribed(): Boolean {
        if (isFixed) return true
        return when (requestState) {
            Request.Subscribe -> true // 當已發出訂閱請求
            Request.Unsubscribe -> false // 當已發出取消訂閱請求
            Request.None -> isSubscribed // 當請求已達成
        }
    }
}
