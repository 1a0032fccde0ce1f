/*
 * A sealed set of four lifecycle events, so a when over it can be exhaustive without an else
 * branch.
 */
package landaZo.core.presentation.flow

internal sealed class LifecycleEvent {
    data object OnPause : LifecycleEvent()
    data object OnResume : LifecycleEvent()
    data object OnStop : LifecycleEvent()
    data object OnDestroyView : LifecycleEvent()
}
