package com.yahoo.mobile.client.android.abu.common.coroutine

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The handler coroutines of the app launch with: cancellation is rethrown, other failures are
 * logged under [tag] and then handled by [GlobalCoroutineExceptionHandler].
 */
fun defaultCoroutineExceptionHandler(tag: String? = null): CoroutineExceptionHandler {
    val globalHandler = GlobalCoroutineExceptionHandler()
    return CoroutineExceptionHandler { context, exception ->
        if (tag != null && exception !is CancellationException) {
            Log.w(tag, "Uncaught coroutine exception", exception)
        }
        globalHandler.handleException(context, exception)
    }
}
