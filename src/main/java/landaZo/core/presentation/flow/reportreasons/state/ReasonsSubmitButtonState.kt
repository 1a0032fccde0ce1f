/*
 * The submit button's four states, from enabled to loading and retry.
 */
package landaZo.core.presentation.flow.reportreasons.state

enum class ReasonsSubmitButtonState {
    SubmitEnabled, SubmitDisabled, Loading, TryAgain,
}
