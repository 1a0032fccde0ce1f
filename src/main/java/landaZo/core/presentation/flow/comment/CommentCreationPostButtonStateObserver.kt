/*
 * Passes each enabled flag for the post button straight to the activity's togglePostButtonState.
 */
package landaZo.core.presentation.flow.comment

internal class CommentCreationPostButtonStateObserver
    (private val activity: CommentCreationActivity) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        activity.togglePostButtonState(enabled)
    }
}
