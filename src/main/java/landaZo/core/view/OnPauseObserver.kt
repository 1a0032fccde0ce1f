package landaZo.core.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnPauseObserver(
  val clearOnLifecycleEvent: Lifecycle.Event,
  val onEvent: () -> Unit,
  val lifecycleOwner: LifecycleOwner
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    // Runs onEvent once on the given lifecycle event, then unregisters itself.
    if (event == clearOnLifecycleEvent) {
      onEvent()
      // Removing the observer here keeps onEvent from running again when the event repeats.
      lifecycleOwner.lifecycle.removeObserver(this)
    }
  }
}
