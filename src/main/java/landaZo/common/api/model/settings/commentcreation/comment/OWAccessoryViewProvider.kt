package landaZo.common.api.model.settings.commentcreation.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** The host's accessory views for the floating comment box. */
interface OWAccessoryViewProvider {
    fun provideView(accessoryViewType: OWAccessoryViewType, inflater: LayoutInflater, parent: ViewGroup): View?
}
