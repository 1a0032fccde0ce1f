/*
 * Adapts a one-argument function to the lifecycle Observer interface.
 */
package com.yahoo.mobile.client.android.newsabu.content.pager

import androidx.lifecycle.Observer

internal class ObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Adapters wrapping equal functions are equal, and hashCode matches that rule.
     */
    override fun equals(other: Any?): Boolean =
        other is ObserverAdapter<*> && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
