/*
 * Sends a dialog list click to the callback of the MenuAction whose position in actions matches
 * the clicked index.
 */
package landaZo.core.utils

import android.content.DialogInterface
import landaZo.core.presentation.base.MenuAction

internal class MenuActionClickListener(
    private val actions: List<MenuAction>
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        actions[which].callback.invoke()
    }
}
