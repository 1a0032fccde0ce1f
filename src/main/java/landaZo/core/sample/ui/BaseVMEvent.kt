/*
 * A sealed event family whose only case wraps a NavigationEvent, so `when` checks stay exhaustive.
 */
package landaZo.core.sample.ui

internal sealed class BaseVMEvent {
    data class OnNavigationEvent(val navigation: NavigationEvent) : BaseVMEvent()
}
