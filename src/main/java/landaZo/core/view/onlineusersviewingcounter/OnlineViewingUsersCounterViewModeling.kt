/*
 * Splits the online viewing-users counter's view model into its inputs and its outputs.
 */
package landaZo.core.view.onlineusersviewingcounter

internal interface OnlineViewingUsersCounterViewModeling {
    val inputs: OnlineViewingUsersCounterViewModelingInputs
    val outputs: OnlineViewingUsersCounterViewModelingOutputs
}
