package landaZo.core.presentation.flow.comment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Lets a plain function act as a LiveData observer; two adapters are equal when they wrap the same function.
class ObserverFunctionAdapter(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Any Observer that is also a FunctionAdapter over the same function is equal, even if it is
   * another adapter class.
   */
  override fun equals(other: kotlin.Any?): Boolean {
    return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
  }

  /**
   * Hashes the wrapped function so equal adapters share a hash.
   */
  override fun hashCode(): kotlin.Int = function.hashCode()

  override fun onChanged(value: kotlin.Any?): Unit = function(value)
}
