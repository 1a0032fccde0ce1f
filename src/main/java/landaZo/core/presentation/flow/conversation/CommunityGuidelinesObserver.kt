/*
 * Shows or hides the community guidelines item and its separator depending on whether the emitted
 * text is null.
 */
package landaZo.core.presentation.flow.conversation

import android.view.View
import android.widget.TextView
import landaZo.core.R
import landaZo.core.utils.applyThemeBackground

internal class CommunityGuidelinesObserver(private val fragment: ConversationFragment) :
    (String?) -> Unit {
    override fun invoke(text: String?) {
        val itemCommunityGuidelines =
            fragment.requireView().findViewById<View>(R.id.landazo_core_item_community_guidelines)
        // The separator is looked up inside the guidelines item, so the two views always change
        // visibility together.
        val separator = itemCommunityGuidelines.findViewById<View>(R.id.separator_community_guidelines)
        if (text != null) {
            val textView: TextView = itemCommunityGuidelines.findViewById(R.id.landazo_core_text_community_guidelines)
            // The view model fills the text view, given the text and whether dark mode is on for
            // the item's context.
            fragment.viewModel.setupCommunityGuidelinesView(
                fragment.themeParams.isDarkModeEnabled(itemCommunityGuidelines.context),
                textView,
                text
            )
            itemCommunityGuidelines.visibility = View.VISIBLE
            fragment.themeParams.applyThemeBackground(itemCommunityGuidelines)
            separator.visibility = View.VISIBLE
        } else {
            // Null text hides both views, and GONE also frees the space they took in the layout.
            itemCommunityGuidelines.visibility = View.GONE
            separator.visibility = View.GONE
        }
    }
}
