package com.yahoo.mobile.client.android.abu.common.coroutine

import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.AppBuildType

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A coroutine exception handler that rethrows cancellation exceptions. Other exceptions are
 * printed only in non-production builds and are otherwise swallowed.
 */
class GlobalCoroutineExceptionHandler : CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception is CancellationException) {
            throw exception
        } else {
            if (CommonModule.app.buildType != AppBuildType.PRODUCTION) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Returning the standard handler key places this object in the CoroutineExceptionHandler slot
     * of a context.
     */
    override val key: CoroutineContext.Key<*>
        get() = CoroutineExceptionHandler.Key
}
