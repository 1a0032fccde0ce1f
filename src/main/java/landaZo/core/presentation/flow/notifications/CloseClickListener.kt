package landaZo.core.presentation.flow.notifications

import android.view.View

/** The notifications screen's close button: leaves the screen as back does. */
internal class CloseClickListener(private val activity: NotificationsActivity) : View.OnClickListener {
    override fun onClick(v: View) = activity.onBackPressed()
}
