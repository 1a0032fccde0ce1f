/*
 * Resolves the dark sky blue color resource against the holder's view context each time it is
 * invoked.
 */
package landaZo.core.presentation.flow.conversation

import androidx.core.content.ContextCompat
import landaZo.core.R

private class BaseIndentBrandColor(
    private val holder: ConversationAdapter.BaseIndentViewHolder
) : () -> Int {
    override fun invoke(): Int = ContextCompat.getColor(holder.view.context, R.color.landazo_core_dark_sky_blue)
}
