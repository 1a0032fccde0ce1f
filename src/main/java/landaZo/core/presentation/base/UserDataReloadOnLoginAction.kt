/*
 * Each call reloads the model's current user data and ignores the Unit argument.
 */
package landaZo.core.presentation.base

import landaZo.core.sample.ui.BaseArgs

internal class UserDataReloadOnLoginAction(private val model: BaseFragmentViewModel<BaseArgs>) : Function1<Unit, Unit> {
    override operator fun invoke(unit: Unit) {
        model.loadCurrentUserData()
    }
}
