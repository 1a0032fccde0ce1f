/*
 * Logs any uncaught failure of a follow-button click coroutine, together with the item that the
 * click was for, when it is passed to launch as the context's exception handler.
 */
package com.yahoo.mobile.client.android.abu.follow.view

import com.yahoo.mobile.client.android.abu.follow.db.FollowDbItem
import com.yahoo.mobile.client.share.logging.Log

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class ClickExceptionHandler(private val item: FollowDbItem) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("FollowButton", "error from onClick for $item", exception)
    }
}
