/*
 * Writes each counter text into the counter view; a null value leaves the view empty.
 */
package landaZo.core.presentation.flow.comment

import android.widget.TextView
import landaZo.core.R

internal class CommentCreationCounterTextObserver
    (private val activity: CommentCreationActivity) : Function1<String?, Unit> {
    override fun invoke(counterText: String?) {
        activity.findViewById<TextView>(R.id.landazo_core_counter).text = counterText
    }
}
