/*
 * Posts true to the mediator when a counter limit is given, and false when it is null.
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData

internal class ShouldDisplayCounterTextObserver(
    private val liveData: MediatorLiveData<Boolean>
) : (Int?) -> Unit {

    override fun invoke(counterLimit: Int?) {
        liveData.postValue(counterLimit != null)
    }
}
