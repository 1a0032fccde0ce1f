/*
 * Declares the one entry point through which a new viewer model is pushed.
 */
package landaZo.core.view.onlineusersviewingcounter

import landaZo.core.domain.model.OnlineViewingUsers

internal interface OnlineViewingUsersCounterViewModelingInputs {

    fun configureModel(model: OnlineViewingUsers)
}
