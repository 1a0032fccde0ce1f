/*
 * Builds debounced functions. Each call to the returned function cancels the pending job and
 * starts a new one that waits the given number of milliseconds, then passes its argument on. For
 * example, with a wait of 300, calls at 0 and 100 ms produce a single delivery of the second
 * argument at about 400 ms.
 */
@file:JvmName("CoroutineUtilsKt")

package com.yahoo.mobile.client.android.abu.common.coroutine

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.annotations.TestOnly

fun <T> debounce(
    wait: Long,
    coroutineContext: CoroutineContext,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    return debounce(wait, coroutineContext, null, destinationFunction)
}

@TestOnly
fun <T> debounce(
    wait: Long,
    coroutineContext: CoroutineContext,
    jobPool: MutableSet<WeakReference<Job>>?,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    // Each debounce call gets its own holder, and all invocations of the returned function share
    // it.
    var debounceJobRef = Ref.ObjectRef<Job?>().apply { element = null }

    return { t: T ->
        debounceJobRef.element?.cancel()
        // A new scope is built from coroutineContext on every call; if that context holds a Job,
        // each launched job becomes its child.
        debounceJobRef.element = CoroutineScope(coroutineContext).launch {
            delay(wait)
            destinationFunction(t)
        }.apply {
            // The identity check keeps a cancelled older job that finishes late from clearing the
            // reference to the newer pending job.
            invokeOnCompletion { if (debounceJobRef.element === this) resetJobRef(debounceJobRef, it) }
            // The optional pool gets weak references to every job started, so jobs can be
            // inspected without being kept alive.
            jobPool?.add(WeakReference(this))
        }
    }
}

private fun resetJobRef(jobRef: Ref.ObjectRef<Job?>, throwable: Throwable?) {
    jobRef.element = null
}
