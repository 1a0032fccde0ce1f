/*
 * Dispatches a click to one of six handlers chosen by kind, casting target to the type that kind
 * expects. Kind 0 opens the system captioning settings for a closed-captions control. Kinds 1 to 4
 * delegate to a dialog dismiss, a list item, a share button and a back-to-top action, and every
 * other kind sends a retry event to the pre-conversation view model.
 */
package com.dratemex.mobile.client.android.player.ui

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Toast

import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil
import com.valsatec.article.ui.xray.ui.ArticleXRayBottomSheetDialog
import com.yahoo.canvass.userprofile.ui.viewmodel.FollowUserListItemViewModel
import com.yahoo.mobile.client.android.abu.tv.live.LiveActivity
import com.yahoo.mobile.client.android.newsabu.newstab.NewsTabFragment

import landaZo.core.presentation.flow.preconversation.PreConversationFragment
import landaZo.core.presentation.flow.preconversation.PreConversationUIEvent

class ViewClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener  {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as ClosedCaptionsControlView
                val intent = Intent(Settings.ACTION_CAPTIONING_SETTINGS)

                if (ActivityUtil.scanForActivity(view.context) == null) {
                    // if the caller is not an activity such as application context or view context without activity
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The intent is started only if some activity can resolve it; otherwise a long
                // toast reports the error instead of letting startActivity throw.
                if (view.context?.packageManager != null
                    && intent.resolveActivity(view.context?.packageManager!!) != null) {
                    view.context.startActivity(intent)
                }
                else {
                    Toast.makeText(view.context, R.string.vdms_closed_caption_error_info, Toast.LENGTH_LONG).show()
                }
                // The deep link is logged whenever a player is bound, whether the settings screen
                // opened or the toast was shown.
                target.player?.let {
                    target.telemetryManager.logCaptionsSettingsDeepLink(playerEvent = it)
                }
            }
            1 -> {
                target as ArticleXRayBottomSheetDialog
                target.dismiss()
            }
            2 -> {
                target as FollowUserListItemViewModel
                target.onListItemClicked()
            }
            3 -> {
                target as LiveActivity
                LiveActivity.onShareButtonClicked(target, view)
            }
            4 -> {
                target as NewsTabFragment
                NewsTabFragment.onBackToTopClick(target, view)
            }
            else -> { // on retry clicked
                target as PreConversationFragment
                target.viewModel.inputs.onUIEvent(PreConversationUIEvent.OnRetryButtonClicked)
            }
        }
    }
}
