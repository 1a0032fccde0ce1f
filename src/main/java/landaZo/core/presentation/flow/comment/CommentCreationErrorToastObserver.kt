package landaZo.core.presentation.flow.comment

import android.widget.Toast

internal class CommentCreationErrorToastObserver
    (private val activity: CommentCreationActivity) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        // The Int is a string resource id, not text to display.
        Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
    }
}
