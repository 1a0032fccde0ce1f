/*
 * Navigation requests: forward to a direction, or back.
 */
package landaZo.core.sample.ui

internal sealed class NavigationEvent {
    data class NavigateTo(val direction: NavigationDirection) : NavigationEvent()
    /**
     * destination defaults to null when no target fragment class is passed.
     */
    data class NavigateBack(
        val destination: Class<out BaseFragment<*, *, *, *>>? = null
    ) : NavigationEvent()
}
