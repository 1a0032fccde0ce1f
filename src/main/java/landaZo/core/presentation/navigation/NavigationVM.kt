/*
 * Routes navigation events to the most recently registered container, tagging each event with that
 * container's tag and emitting it on a shared flow that collectors filter by tag.
 */
package landaZo.core.presentation.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Stack
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import landaZo.core.sample.ui.NavigationEvent

internal class NavigationVM : ViewModel() {
    /**
     * Last pushed is current; `peek` selects the event's target.
     */
    private val containerTags: Stack<String> = Stack<String>()

    /**
     * No replay, so collectors that start later miss past events; one extra buffer slot lets
     * `emit` return without waiting for a collector.
     */
    private val mutableNavigationEvents = MutableSharedFlow<NavigationModel>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    val navigationEvents: SharedFlow<NavigationModel> = mutableNavigationEvents.asSharedFlow()

    fun deleteTag(containerTag: String) {
        // Removes the first matching tag wherever it sits, not only the top.
        containerTags.remove(containerTag)
    }

    fun init(containerTag: String) {
        containerTags.push(containerTag)
    }

    fun navigate(event: NavigationEvent) {
        viewModelScope.launch {
            // Events sent while no container is registered are discarded.
            if (!containerTags.empty()) {
                val tag = containerTags.peek()
                val eventModel = NavigationModel(tag, event)
                mutableNavigationEvents.emit(eventModel)
            }
        }
    }

    data class NavigationModel(
        val tag: String,
        val event: NavigationEvent
    )
}
