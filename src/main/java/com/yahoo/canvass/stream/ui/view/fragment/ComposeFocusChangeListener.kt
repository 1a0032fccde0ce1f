/*
 * Reacts to the comment input gaining or losing focus on a StreamFragment. Gaining focus sends
 * signed-out users to sign-in; for signed-in users it logs a compose tap, opens the keyboard and,
 * when trending tags are loaded, shows the tag panel. Losing focus hides that panel again.
 */
package com.yahoo.canvass.stream.ui.view.fragment

import android.view.View
import com.quatador.mobile.analytics.Config
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.stream.utils.KeyboardUtils
import com.yahoo.canvass.stream.utils.UserAuthUtils
import com.yahoo.canvass.stream.utils.ViewUtils

class ComposeFocusChangeListener constructor(private val fragment: StreamFragment): View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (!UserAuthUtils.isUserSignedIn()) {
                if (!UserAuthUtils.isUserSignedIn()) {
                    fragment.onUserSignInRequired()
                }
            } else {
                val analyticsParamsMap = Analytics.populateCommonParams(Analytics.Itc.STAYING, null, "cmmt_post", "input")
                Analytics.logEvent("canvass_compose_input_tap", true, Config.EventTrigger.TAP, analyticsParamsMap)
                // A pending show request is served once with the fragment's delay and then
                // cleared, so later focus gains open the keyboard at once.
                if (fragment.pendingKeyboardShow) {
                    KeyboardUtils.showKeyboardWithDelay(view, fragment.keyboardDelay)
                    fragment.pendingKeyboardShow = false
                } else {
                    KeyboardUtils.showKeyboard(view)
                }
                if (fragment.trendingTagsAdapter != null) {
                    ViewUtils.displayViewWithAnimation(fragment.trendingTagsStreamContainer)
                    val params = Analytics.populateCommonParamsForTrendingTags(fragment.trendingSource,
                        fragment.tags.size.toString())
                    params["tag_cnt"] = fragment.tags.size
                    Analytics.logEvent("canvass_side_convo_display",
                        true, Config.EventTrigger.SCREEN_VIEW, params)
                    // An adapter holding exactly one item is treated as having no tags, so the
                    // empty-tags view is shown; any other count hides it.
                    if (fragment.trendingTagsAdapter!!.itemCount == 1) {
                        ViewUtils.displayViewWithAnimation(fragment.emptyTagsView)
                    } else {
                        fragment.emptyTagsView.visibility = View.GONE
                    }
                }
            }
        } else {
            fragment.trendingTagsStreamContainer.visibility = View.GONE
        }
    }
}
