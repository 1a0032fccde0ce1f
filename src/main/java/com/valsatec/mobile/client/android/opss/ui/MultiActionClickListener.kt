/*
 * Dispatches a View click by the integer clickAction to one of six handlers, casting target to the
 * type each code needs, with any value other than 0 to 4 treated as a login request in
 * CommentCreationFragment. Code 0 flips one overlay item's expanded flag, keyed by the clicked
 * view's id, and shows or hides that item. Code 1 acts as the send button of a StreamFragment
 * composer: it checks sign-in, posts according to the current input state, logs one analytics
 * event, then resets the composer. Codes 2 to 4 forward to a view model, a web view activity and
 * FollowTabFragment.
 */
package com.valsatec.mobile.client.android.opss.ui

import android.view.View
import com.quatador.mobile.analytics.Config
import com.yahoo.canvass.stream.ui.view.enums.InputState
import com.yahoo.canvass.stream.ui.view.fragment.StreamFragment
import com.yahoo.canvass.stream.utils.Analytics
import com.yahoo.canvass.stream.utils.UserAuthUtils
import com.yahoo.canvass.userprofile.ui.viewmodel.UserActivityMessageViewModel
import com.yahoo.mobile.client.android.abuwebbrowser.AbuSimpleWebViewActivity
import com.yahoo.mobile.client.android.newsabu.newstab.follow.FollowTabFragment
import landaZo.core.presentation.flow.comment.CommentCreationFragment
import landaZo.core.presentation.flow.comment.CommentCreationUIEvent

/**
 * Click listener shared by several screens; [clickAction] selects how [target] handles the click.
 */
class MultiActionClickListener(
    val target: Any,
    val clickAction: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickAction) {
            0 -> {
                // Toggles the expanded state of the overlay item belonging to the clicked view
                val overlay = target as OPSSViewOverlay
                // The clicked view's id keys both individualItems and individualToggles, so each
                // toggle view must carry the id its item was stored under.
                val id = v.id
                val entry = overlay.individualItems.get(id)
                // A false flag means hidden: it becomes true and the item is made VISIBLE, while a
                // true flag goes back to false with GONE. For example, the first click on an item
                // stored as false shows it, and the second hides it.
                if (!entry.value) {
                    entry.setValue(true)
                    val label = entry.key
                    // A null key skips the visibility call even though the flag has already been
                    // flipped.
                    if (label != null) {
                        overlay.setItemVisibility(label, overlay.individualToggles[id], View.VISIBLE, true)
                    }
                } else {
                    entry.setValue(false)
                    val label = entry.key
                    if (label != null) {
                        overlay.setItemVisibility(label, overlay.individualToggles[id], View.GONE, false)
                    }
                }
            }
            1 -> {
                val fragment = target as StreamFragment
                // Signed-out users are sent to sign-in, and nothing is posted, logged or reset.
                if (!UserAuthUtils.isUserSignedIn()) {
                    if (!UserAuthUtils.isUserSignedIn()) {
                        fragment.onUserSignInRequired()
                    }
                } else {
                    fragment.hideKeyboard(fragment.messageBox)
                    val map = Analytics.populateCommonParams(
                        Analytics.Itc.STAYING,
                        fragment.analyticsSource(),
                        "cmmt_post",
                        "post"
                    )
                    // reply_lv is 0 for a null, empty or whitespace-only replyToMessageId and 1
                    // otherwise, e.g. " " gives 0 and "m1" gives 1.
                    map["reply_lv"] = if (fragment.replyToMessageId.isNullOrBlank()) 0 else 1
                    // Each posting branch fills link_count, smartlink_count and
                    // animated_gif_count. Any other input state posts nothing and leaves those
                    // keys unset, yet the event below is still logged and the composer is still
                    // reset.
                    when (fragment.inputState) {
                        InputState.INPUT_TYPE_GIF -> {
                            map["link_count"] = fragment.streamPresenter.detectedUrls.size
                            map["smartlink_count"] = 0
                            map["animated_gif_count"] = 1
                            val message = fragment.messageBox.text!!.toString()
                            // In GIF state with no selected GIF, the counts are recorded but no
                            // message is posted.
                            if (fragment.selectedGif != null) {
                                fragment.streamPresenter.setUpAndPostGifMessage(
                                    fragment.selectedGif!!,
                                    message,
                                    fragment.replyToMessageId
                                )
                            }
                        }
                        InputState.INPUT_TYPE_LINK -> {
                            val details = fragment.linkPostDetails
                            // In link state with no link details, neither counts are recorded nor
                            // a message posted.
                            if (details != null) {
                                map["link_count"] = fragment.streamPresenter.detectedUrls.size
                                map["smartlink_count"] = 1
                                map["animated_gif_count"] = 0
                                val message = fragment.messageBox.text!!.toString()
                                fragment.streamPresenter.setUpAndPostLinkMessage(
                                    details,
                                    message,
                                    fragment.replyToMessageId
                                )
                            }
                        }
                        InputState.INPUT_TYPE_TEXT -> {
                            map["link_count"] = fragment.streamPresenter.detectedUrls.size
                            map["smartlink_count"] = 0
                            map["animated_gif_count"] = 0
                            // Text goes through the fragment itself, while GIF and link messages
                            // go through streamPresenter.
                            fragment.postTextMessage(fragment.messageBox.text!!.toString())
                        }
                        else -> {}
                    }
                    map["suggested_tags"] = fragment.suggestedTags
                    Analytics.logEvent("canvass_compose_send_tap", true, Config.EventTrigger.TAP, map)
                    // The composer is cleared only while the fragment is added and has an
                    // activity; otherwise the typed text, attachment and input state are left as
                    // they are.
                    if (fragment.activity != null && fragment.isAdded) {
                        fragment.messageBox.setText("")
                        fragment.clearAttachment()
                        fragment.resetComposer()
                        // The state returns to text before refreshSendButton runs, so the button
                        // reflects an empty text composer.
                        fragment.inputState = InputState.INPUT_TYPE_TEXT
                        fragment.refreshSendButton()
                    }
                }
            }
            2 -> {
                (target as UserActivityMessageViewModel).onUserProfileClicked()
            }
            3 -> {
                AbuSimpleWebViewActivity.onShareClick(target as AbuSimpleWebViewActivity, v)
            }
            4 -> {
                FollowTabFragment.onRetryClicked(target as FollowTabFragment, v)
            }
            else -> {
                // requireActivity throws if the fragment has no activity at click time.
                val fragment = target as CommentCreationFragment
                fragment.viewModel.inputs.onUIEvent(
                    CommentCreationUIEvent.OnLoginClicked(fragment.requireActivity())
                )
            }
        }
    }
}
