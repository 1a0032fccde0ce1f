/*
 * Wraps a Kotlin function as a lifecycle Observer whose equality follows the wrapped function, so
 * two adapters around the same lambda are equal.
 */
package com.yahoo.mobile.client.android.abu.common.utils

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class ObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {

    /**
     * Any Observer that is also a FunctionAdapter is compared by its delegate, and hashCode uses
     * that same delegate.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
