/*
 * Computes the user's registration state with the force-register flag taken from the
 * initialization args, updates the nickname and login text, clears progress, and returns the user
 * with that state.
 */
package landaZo.core.presentation.flow.comment

import kotlin.Pair
import landaZo.core.domain.appenum.UserRegistrationState
import landaZo.core.domain.model.User
import landaZo.core.presentation.base.BaseInitializationArgs

private class UserPostPairLambda(
    private val vm: CommentCreationVM,
) : (User?, BaseInitializationArgs?) -> Pair<User?, UserRegistrationState>? {
    override operator fun invoke(
        user: User?,
        args: BaseInitializationArgs?
    ): Pair<User?, UserRegistrationState>? {
        // Null args leave the policy null, which getRegistrationState treats as not forced.
        val registrationState = vm.getRegistrationState(user, args?.policyForceRegister)
        vm.setupViewRegardingRegistrationState(registrationState)
        vm.progressLiveData.postValue(false)
        return Pair(user, registrationState)
    }
}
