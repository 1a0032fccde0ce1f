/*
 * Wraps string menu items in an ArrayAdapter whose rows get the brighter theme background from
 * LandaZoThemeParams, both in the open drop-down and in the closed selection view.
 */
package landaZo.core.presentation.flow.conversation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import landaZo.common.options.theme.LandaZoThemeParams
import landaZo.core.utils.applyBrighterThemeBackground

internal class AuthMenuArrayAdapter(
    context: Context,
    itemLayout: Int,
    strings: Array<String>,
    private val themeParams: LandaZoThemeParams
) :
    ArrayAdapter<String>(
        context,
        itemLayout,
        strings
    ) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent).apply {
            applyBrighterThemeBackground(themeParams, this, parent)
        }
    }

    /**
     * Delegates to getDropDownView so the selected-item view gets the same styled row as the list
     * entries instead of the default plain view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getDropDownView(position, convertView, parent)
    }
}
