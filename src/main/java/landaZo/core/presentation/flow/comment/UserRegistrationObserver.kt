/*
 * Refreshes the post button whenever it gets a user and registration state pair, and never reads
 * the pair itself.
 */
package landaZo.core.presentation.flow.comment

import landaZo.core.domain.appenum.UserRegistrationState
import landaZo.core.domain.model.User

internal class UserRegistrationObserver(private val fragment: CommentCreationFragment) :
    (Pair<User, UserRegistrationState>) -> Unit {
    override fun invoke(userState: Pair<User, UserRegistrationState>) {
        fragment.updatePostButtonState()
    }
}
