/*
 * Shows a long toast for the string resource id carried by each emission, using the activity as
 * context.
 */
package landaZo.core.presentation.flow.comment

import android.widget.Toast

internal class CommentCreationErrorToastObserver
    (private val activity: CommentCreationActivity) : Function1<Int, Unit> {
    override fun invoke(messageResId: Int) {
        Toast.makeText(activity, messageResId, Toast.LENGTH_LONG).show()
    }
}
