package landaZo.common.api.ui.authentication

import android.content.Context

/** The host's own login screen, started when a guest must sign in. */
interface LoginDelegate {
    fun startLoginUIFlow(activity: Context)
}
