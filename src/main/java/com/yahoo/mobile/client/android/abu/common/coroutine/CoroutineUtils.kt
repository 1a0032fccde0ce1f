/*
 * Static entry points that let Java callers use kotlinx async and launch. The combined launch runs
 * a block on a dispatcher, IO by default, through async. A second coroutine in the same scope,
 * running in nextContext, then awaits the result and hands it to a Consumer. Both coroutines are
 * children of the given scope, so cancelling the scope cancels both.
 */
package com.yahoo.mobile.client.android.abu.common.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

@Suppress("UNUSED", "UNCHECKED_CAST")
object CoroutineUtils {
    @JvmStatic
    fun <T> async(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> {
        // The block is passed by name because a start parameter sits between the context and the
        // block.
        return scope.async(
            dispatcher,
            block = block)
    }

    @JvmStatic
    fun <T> launch(
        scope: CoroutineScope,
        deferred: Deferred<T>,
        nextContext: CoroutineContext = EmptyCoroutineContext,
        nextConsumer: Consumer<T>
    ): Job {
        return scope.launch(nextContext) {
            // If the deferred fails or is cancelled, await rethrows, and the consumer is not
            // called.
            nextConsumer.action(deferred.await())
        }
    }

    @JvmStatic
    fun <T> launch(
        scope: CoroutineScope,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T,
        nextContext: CoroutineContext = EmptyCoroutineContext,
        nextConsumer: Consumer<T>
    ): Job {
        // async is scheduled right away, so the block may finish before the consumer coroutine
        // starts; await still returns the stored result.
        val deferred = async(scope, dispatcher, block)
        return launch(scope, deferred, nextContext, nextConsumer)
    }
}
