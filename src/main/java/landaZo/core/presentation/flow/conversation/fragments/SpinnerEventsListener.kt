/*
 * Maps the sort spinner's open and close callbacks to the OnSortOptionsOpened and
 * OnSortOptionsClosed view model events. The opened spinner itself is not passed on.
 */
package landaZo.core.presentation.flow.conversation.fragments

import android.widget.Spinner
import landaZo.core.presentation.flow.conversation.ConversationUIEvent
import landaZo.core.view.OnSpinnerEventsListener

/**
 * Listener class to handle spinner list events
 */
internal class SpinnerEventsListener(val fragment: ConversationFragment) : OnSpinnerEventsListener {

    override fun onSpinnerOpened(spinner: Spinner) {
        fragment.viewModel.inputs.onUIEvent(ConversationUIEvent.OnSortOptionsOpened)
    }

    override fun onSpinnerClosed() {
        fragment.viewModel.inputs.onUIEvent(ConversationUIEvent.OnSortOptionsClosed)
    }
}
