package com.yahoo.mobile.client.android.abu.common.coroutine

/**
 * Receives the result of a coroutine started by [CoroutineUtils.launch].
 */
fun interface Consumer<T> {
    fun action(t: T)
}
