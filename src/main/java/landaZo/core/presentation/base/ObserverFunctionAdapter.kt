/*
 * Lets a plain function act as a LiveData observer that counts as equal to any adapter wrapping
 * the same function.
 */
package landaZo.core.presentation.base

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a Kotlin function to an [Observer]; equality follows the wrapped function. */
class ObserverFunctionAdapter(val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Both interfaces are required, so a new wrapper around the same function still matches
        // when an observer is looked up or removed.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * The hash follows the function, so it agrees with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
