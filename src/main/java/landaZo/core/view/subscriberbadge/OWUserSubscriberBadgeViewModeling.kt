/*
 * Exposes the subscriber badge view model as separate inputs and outputs.
 */
package landaZo.core.view.subscriberbadge

internal interface OWUserSubscriberBadgeViewModeling {
    val inputs: OWUserSubscriberBadgeViewModelingInputs
    val outputs: OWUserSubscriberBadgeViewModelingOutputs
}
