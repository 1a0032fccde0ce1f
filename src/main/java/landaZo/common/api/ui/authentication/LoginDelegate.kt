package landaZo.common.api.ui.authentication

import android.app.Activity

/** The host's own login screen, started when a guest must sign in. */
interface LoginDelegate {
    fun startLoginUIFlow(activity: Activity)
}
