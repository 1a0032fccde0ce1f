/*
 * A LiveData Observer that forwards every changed value, null included, to the wrapped function.
 */
package com.quatador.mobile.privacy

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }
}
