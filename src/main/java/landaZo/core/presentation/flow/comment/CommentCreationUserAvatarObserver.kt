/*
 * Loads each emitted user's image id into the avatar ImageView inside the avatar layout, through
 * the showAvatarImage helper.
 */
package landaZo.core.presentation.flow.comment

import android.view.View
import android.widget.ImageView
import landaZo.core.R
import landaZo.core.domain.model.User
import landaZo.core.utils.showAvatarImage

internal class CommentCreationUserAvatarObserver
    (private val activity: CommentCreationActivity) : Function1<User, Unit> {
    override fun invoke(user: User) {
        // Each call looks up both views again, so nothing is cached between emissions.
        activity.showAvatarImage(
            user.imageId,
            activity.findViewById<View>(R.id.landazo_core_layout_avatar).findViewById<ImageView>(
                R.id.landazo_core_avatar
            )
        )
    }
}
