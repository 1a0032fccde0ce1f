/*
 * Builds a dropdown adapter whose labels come from the sort options. Each label is resolved once,
 * at construction: a custom string from the conversation options if one is set, otherwise a
 * default resource. Positions map one-to-one onto the sortOptions array, so the two lookup methods
 * convert between a selected row and its sort option.
 */
package landaZo.core.presentation.flow.conversation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import landaZo.common.options.ConversationOptions
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.utils.applyBrighterThemeBackground

class SortingArrayAdapter(
    context: Context,
    private val sortOptions: Array<OWConversationSortOption>,
    layout: Int,
    textViewResId: Int,
    private val conversationOptions: ConversationOptions
) : ArrayAdapter<String>(
    context, layout, textViewResId, sortOptions.map { sort ->
        // A custom text set in the conversation options replaces the default label
        context.getString(OWConversationSortOption.getResId(sort).let { defaultResId ->
            conversationOptions.sortOptionText[OWConversationSortOption.getLandaZoSortOption(sort)] ?: defaultResId
        })
    }
) {

  override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
    return super.getDropDownView(position, convertView, parent).apply {
      applyBrighterThemeBackground(conversationOptions.theme, this)
    }
  }

  // Returns -1 when the option is not in the array.
  fun getPositionOfSortOption(option: OWConversationSortOption) =
      sortOptions.indexOf(option)

  // Throws if position is outside the array's range.
  fun getSortTypeByPosition(position: Int) = sortOptions[position]
}
