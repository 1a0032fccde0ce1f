/*
 * Handles clicks in one of two modes, chosen by kind. Kind 0 casts primary to a holder callback
 * and secondary to a TabViewHolder, then passes both with the view to TabViewHolder.dispatchClick.
 * Any other kind opens the previewUrl of a Content using a Context.
 */
package com.yahoo.mobile.client.android.newsabu.tabpreference

import android.content.Context
import android.view.View
import landaZo.core.domain.model.Content
import landaZo.core.utils.openURL

class TabPreferenceClickListener(
    val kind: Int,
    val primary: Any,
    val secondary: Any
) : View.OnClickListener {
    override fun onClick(clickedView: View) {
        when (kind) {
            0 -> {
                TabPreferenceSegmentFragment.TabViewHolder.dispatchClick(
                    primary as (TabPreferenceSegmentFragment.TabViewHolder) -> Unit,
                    secondary as TabPreferenceSegmentFragment.TabViewHolder,
                    clickedView
                )
            }
            else -> {
                // The casts are unchecked, so arguments of the wrong type fail here with
                // ClassCastException.
                val context: Context = primary as Context
                val content: Content = secondary as Content
                context.openURL(content.previewUrl)
            }
        }
    }
}
