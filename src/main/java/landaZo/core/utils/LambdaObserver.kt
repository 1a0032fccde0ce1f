/*
 * Adapts a Kotlin lambda to a LiveData Observer.
 */
package landaZo.core.utils

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

@Suppress("unused")
class LambdaObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter { override fun onChanged(t: T) = function(t)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two observers count as equal when they wrap the same function, so observer lookups that use
     * equals match by the wrapped lambda.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
