/*
 * Hands authorization headers from an asynchronous producer to a blocked thread: the map is stored
 * in the shared ref before the condition variable opens, so a thread released from block() finds
 * it.
 */
package com.quatador.mobile.privacy

import android.os.ConditionVariable

import androidx.core.util.Consumer

import kotlin.jvm.internal.Ref

internal class AuthHeadersConsumer(
    private val authHeaders: Ref.ObjectRef<Map<String, String>?>,
    private val conditionVariable: ConditionVariable
) : Consumer<Map<String, String>> {
    override fun accept(t: Map<String, String>) {
        authHeaders.element = t
        conditionVariable.open()
    }

}
