/*
 * Resets the mediated flag to false each time the observed source emits true; false or null
 * emissions are ignored.
 */
package landaZo.core.presentation.flow.comment

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class ResetOnTrueObserver(private val liveData: MediatorLiveData<Boolean>) :
    Observer<Boolean?> {

    override fun onChanged(observed: Boolean?) {
        if (observed == true) {
            liveData.value = false
        }
    }
}
