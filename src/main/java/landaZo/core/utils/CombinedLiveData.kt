/*
 * Merges two LiveData sources into one value: whenever either source emits, its latest value is
 * stored and combine runs over both stored values, and the result becomes this mediator's value.
 */
package landaZo.core.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinedLiveData<T, K, S>(
    source1: LiveData<T>,
    source2: LiveData<K>,
    private val combine: (data1: T, data2: K) -> S
) : MediatorLiveData<S>() {

    private var firstValue: T? = null
    private var secondValue: K? = null

    init {
        // Goes through super because this class's own addSource override throws.
        super.addSource(source1, LambdaObserver(FirstSourceHandler()))
        super.addSource(source2, LambdaObserver(SecondSourceHandler()))
    }

    @Suppress("UNCHECKED_CAST")
    private inner class FirstSourceHandler : (T) -> Unit {
        override fun invoke(newValue: T) {
            firstValue = newValue
            // Until both sources have emitted, the other argument is null, so combine must cope
            // with null inputs.
            value = combine(firstValue as T, secondValue as K)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private inner class SecondSourceHandler : (K) -> Unit {
        override fun invoke(newValue: K) {
            secondValue = newValue
            value = combine(firstValue as T, secondValue as K)
        }
    }

    // The two sources are fixed at construction time.
    override fun <T : Any?> addSource(source: LiveData<T>, onChanged: Observer<in T>) {
        throw UnsupportedOperationException()
    }

    override fun <T : Any?> removeSource(toRemote: LiveData<T>) {
        throw UnsupportedOperationException()
    }
}
