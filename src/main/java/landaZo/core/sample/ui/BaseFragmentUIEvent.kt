/*
 * Defines a sealed UIEvent family whose single case pairs a LifecycleEvent with
 * ConversationOptions, so `when` checks over it can be exhaustive.
 */
package landaZo.core.sample.ui

import landaZo.core.ConversationOptions
import landaZo.core.presentation.flow.LifecycleEvent

internal sealed class BaseFragmentUIEvent : UIEvent {
  data class Lifecycle(val conversationOptions: ConversationOptions, val event: LifecycleEvent) :
      BaseFragmentUIEvent()
}
