/*
 * Forwards each brand color value to the activity so it can tint its post button.
 */
package landaZo.core.presentation.flow.comment

internal class CommentCreationBrandColorObserver
    (private val activity: CommentCreationActivity) : Function1<Int, Unit> {
    override fun invoke(color: Int) {
        activity.setupPostButtonColor(color)
    }
}
