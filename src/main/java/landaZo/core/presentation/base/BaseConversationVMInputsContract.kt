/*
 * Inputs a conversation view model accepts: banner ad setup, the filter tab list, and rendering
 * community guidelines HTML into a supplied TextView with a dark mode flag, compactness and an
 * optional brand color.
 */
package landaZo.core.presentation.base

import android.content.Context
import android.widget.TextView

import landaZo.core.domain.appenum.Tab

internal interface BaseConversationVMInputsContract {
    fun setupCurrentBannerAds(isConversationVisible: Boolean, isPreConversationAd: Boolean)
    fun setConversationFilterTabs(tabs: List<Tab>?)

    fun setupCommunityGuidelinesView(
        context: Context,
        isDarkMode: Boolean,
        communityGuidelinesTextView: TextView,
        htmlString: String,
        isCompact: Boolean,
        brandColor: Int?
    )
}
