/*
 * Handles two unrelated clicks by action code, so the three parameters change meaning per branch.
 * With 0 they are a dialog, an account-info activity and a nullable login hint: the dialog is
 * dismissed, a refresh-token sign-in runs with the hint, and the activity finishes. Otherwise they
 * are a tag's layout, its label and the trending-tag view. That view's selectedTags list is
 * changed in place, logged, and passed on to its listener and store.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Dialog
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.quatador.mobile.analytics.Config
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.stream.utils.StringUtils
import com.yahoo.canvass.widget.trendingtags.ui.view.views.TagView

class TagSelectClickListener(
    val tagLayout: KeyEvent.Callback,
    val tagLabel: KeyEvent.Callback,
    val tagView: Any?,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val dialog = tagLayout as Dialog
                val activity = tagLabel as AccountInfoActivity
                dialog.dismiss()
                activity.onRefreshTokenSignInWithLoginHint(tagView as String?)
                activity.finish()
            }
            else -> {
                val layout = tagLayout as View
                val label = tagLabel as TextView
                val trendingTagView = tagView as TagView
                val selectedTags = trendingTagView.selectedTags
                // toggles the tag's selection and logs the tap
                if (layout.isSelected) {
                    layout.isSelected = false
                    label.isSelected = false
                    val tag = label.text.toString()
                    // An empty label, or a tag not in the list, leaves the list alone and logs
                    // nothing, though the views are still deselected.
                    if (!TextUtils.isEmpty(tag) && selectedTags.contains(tag)) {
                        selectedTags.remove(tag)
                        val params = Analytics.populateCommonParamsForTrendingTags(selectedTags, tag)
                        params["selected_tag"] = tag
                        // cpos is the count after removal, so removing one of three selected tags
                        // logs 2.
                        params["cpos"] = selectedTags.size
                        params["pos"] = trendingTagView.positionOf(tag)
                        Analytics.logEvent("canvass_side_convo_tag_remove_tap", true, Config.EventTrigger.TAP, params)
                    }
                } else {
                    label.isSelected = true
                    layout.isSelected = true
                    val tag = label.text.toString()
                    // Adding mirrors removal: an empty or duplicate tag is neither added nor
                    // logged, and selecting a second tag logs cpos 2.
                    if (!TextUtils.isEmpty(tag) && !selectedTags.contains(tag)) {
                        selectedTags.add(tag)
                        val params = Analytics.populateCommonParamsForTrendingTags(selectedTags, tag)
                        params["selected_tag"] = tag
                        params["cpos"] = selectedTags.size
                        params["pos"] = trendingTagView.positionOf(tag)
                        Analytics.logEvent("canvass_side_convo_tag_tap", true, Config.EventTrigger.TAP, params)
                    }
                }
                val tagClickListener = trendingTagView.tagClickListener
                // With no listener the store is not updated either, even though selectedTags has
                // already changed.
                if (tagClickListener != null) {
                    tagClickListener.onTagClicked(StringUtils.cleanUpTags(selectedTags))
                    trendingTagView.trendingTagsStore?.setSelectedTags(selectedTags)
                }
            }
        }
    }
}
