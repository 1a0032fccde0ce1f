/*
 * Keeps a queue of pending subscribe and unsubscribe requests for a topic. produce appends a
 * request, consumed removes the first matching one once it is handled, and requestState reports
 * the newest request still pending, or None when the queue is empty.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import androidx.annotation.VisibleForTesting
import java.util.Collections

/**
 * 表示具有訂閱請求功能的訂閱項目
 */
open class RequestableTopic {

    /**
     * The synchronized wrapper guards single calls, while the check-then-remove in consumed and
     * the read in requestState also lock on the list itself.
     */
    private val requestList: MutableList<Request> = Collections.synchronizedList(mutableListOf())

    fun consumed(request: Request) {
        if (request == Request.None) return
        synchronized(requestList) {
            if (requestList.isNotEmpty()) {
                // Removes only the first equal entry: with [Subscribe, Unsubscribe],
                // consumed(Subscribe) leaves [Unsubscribe], so requestState becomes Unsubscribe.
                requestList.remove(request)
            }
        }
    }

    /**
     * 訂閱請求數量
     */
    val requestSize get() = requestList.size

    /**
     * 最後一個訂閱請求的狀態
     */
    val requestState: Request
        get() = synchronized(requestList) { requestList.lastOrNull() } ?: Request.None

    @VisibleForTesting
    val requests: List<Request> get() = requestList

    /**
     * 發出訂閱請求
     * @param request 訂閱請求
     * @return Request.None 時返回 false
     */
    fun produce(request: Request): Boolean {
        if (request == Request.None) return false
        requestList.add(request)
        return true
    }

}
