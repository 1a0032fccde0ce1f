/*
 * Feeds a spinner with conversation sort options and styles its rows from the host theme. The
 * constructor turns each option into a SortByItem in the same order as the list it is given. The
 * label is a localized string unless the caller's override map has an entry for that option. The
 * closed view is colored with the secondary text color. Drop-down rows use the tertiary color, and
 * the row at selectedPosition is bold. indexOf relies on that shared order to map an option back
 * to a spinner position.
 */
package landaZo.core.presentation.flow.conversation.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import landaZo.common.api.OWManager
import landaZo.common.api.model.OWSortOption
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.presentation.flow.conversation.SortByItem
import landaZo.core.utils.LocaleManager
import landaZo.core.utils.customizedTheme
import landaZo.core.utils.theme

internal class SortingArrayAdapter(
    context: Context,
    private val owManager: OWManager,
    private val options: List<OWConversationSortOption>,
    @LayoutRes layoutResId: Int,
    @IdRes private val textViewResourceId: Int,
    private val sortOptionText: Map<OWSortOption, String>
) : ArrayAdapter<SortByItem>(
    context, layoutResId, textViewResourceId,
    options.map {
        /**
         * The label is read through the context from LocaleManager, so it follows that
         * configuration instead of the caller's context.
         */
        val text = LocaleManager.createConfigurationContext(context).getString(
            OWConversationSortOption.getResId(it)
        )
        /**
         * The map is keyed by the public OWSortOption, so each option is converted first, and any
         * present entry replaces the localized label.
         */
        val originalTextOverride = sortOptionText[with(OWConversationSortOption) { it.toOWSortOption() }]
        SortByItem(it, if (originalTextOverride != null) originalTextOverride else text)
    }
) {

    // -1 leaves every row unbolded; callers set this before the drop-down is drawn.
    var selectedPosition = -1
    // Dark mode is read once here, so the adapter must be rebuilt to follow a later theme change.
    private val darkModeEnabled = owManager.theme.isDarkModeEnabled(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent)

        // Following the ArrayAdapter convention, an id of 0 means the row's root view is the
        // TextView itself.
        val textView = if (textViewResourceId == 0) view as TextView else {
            view.findViewById<TextView>(textViewResourceId)
        }
        if (position == selectedPosition) {
            textView.setTypeface(textView.typeface, Typeface.BOLD)
        } else {
            textView.typeface = Typeface.create(textView.typeface, Typeface.NORMAL)
        }

        // Only applied when the row root is a TextView; a null theme color keeps the layout's own
        // color.
        owManager.customizedTheme.tertiaryTextColor?.getColor(darkModeEnabled)?.toInt()?.let {
            (view as? TextView)?.setTextColor(it)
        }

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)

        owManager.customizedTheme.secondaryTextColor?.getColor(darkModeEnabled)?.toInt()?.let {
            (view as? TextView)?.setTextColor(it)
        }

        return view
    }

    // Items were built in the order of options, so this index is the spinner position, or -1 if
    // the option is absent.
    fun indexOf(option: OWConversationSortOption) = options.indexOf(option)
}
