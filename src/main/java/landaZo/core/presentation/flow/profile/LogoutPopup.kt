/*
 * Shows a modal dropdown with a single logout entry under an anchor view and runs a
 * caller-supplied action when that entry is picked.
 */
package landaZo.core.presentation.flow.profile

import android.content.Context
import android.view.View
import androidx.appcompat.widget.ListPopupWindow
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.R
import landaZo.core.presentation.flow.conversation.AuthMenuArrayAdapter

internal class LogoutPopup(context: Context, underView: View, themeParams: LandaZoThemeParams) :
        ListPopupWindow(context) {

    private var clickListener: (() -> Unit)? = null

    init {
        anchorView = underView

        width = context.resources.getDimensionPixelOffset(R.dimen.landazo_core_auth_menu_width)
        height = ListPopupWindow.WRAP_CONTENT

        // Shifts the popup left by its width minus the anchor size; e.g. width 200px and anchor
        // 48px give -152, so the right edges line up.
        horizontalOffset = -(width - context.resources.
                getDimensionPixelOffset(R.dimen.landazo_core_profile_anchor_size))


        setAdapter(AuthMenuArrayAdapter(
                context,
                R.layout.landazo_core_item_drop_down,
                arrayOf(context.getString(R.string.landazo_core_logout)),
                themeParams
        ))

        isModal = true
        // Position is ignored since there is one item; the popup closes after the action runs.
        setOnItemClickListener { _, _, _, _ ->
            clickListener?.invoke()
            dismiss()
        }
    }

    /**
     * Without a listener, picking the item just dismisses.
     */
    fun onClickListener(listener: () -> Unit) {
        this.clickListener = listener
    }

}
