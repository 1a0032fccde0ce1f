/*
 * Observer that passes each loaded User to the fragment's onUserLoaded unchanged.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.domain.model.User

internal class UserLoadedObserver(
    private val fragment: PreConversationFragment
) : Function1<User, Unit> {
  public override fun invoke(user: User) {
    fragment.onUserLoaded(user)
  }
}
