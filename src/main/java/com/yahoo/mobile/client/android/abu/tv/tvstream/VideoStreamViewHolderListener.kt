/*
 * Routes clicks and playback events from stream view holders to app actions. Title and video
 * clicks open the video's link, author clicks open the provider stream, and comment clicks launch
 * the canvass screen, using the app's intent provider where an intent is needed. Follow results
 * show a toast, while retry and video-completed events go to the lambdas given at construction.
 * Menu callbacks do nothing.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream

import android.content.Context
import android.os.Bundle
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData
import com.yahoo.mobile.client.android.abu.follow.model.FollowState
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.utils.showFollowActionHandledToast
import com.yahoo.mobile.client.android.abu.tv.canvass.CanvassLauncher
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.TvCardViewHolder
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model.TvCardViewModel
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model.TvVideoCardViewModel

internal class VideoStreamViewHolderListener(
    private val context: Context,
    private val canvassLauncher: CanvassLauncher,
    private val onRetryButtonClickedListener: () -> Unit,
    private val onStreamVideoCompleted: (videoModel: TvVideoCardViewModel) -> Unit
) : VideoStreamAdapter.ViewHolderListener {

    /**
     * Starts an activity only when the intent provider returns an intent for the link; it returns
     * true either way.
     */
    private fun launchVod(video: Video): Boolean {
        val intent = CommonModule.app.intentProvider.getNewsContentIntentByURL(
            context, video.link, true)
        intent?.let {
            context.startActivity(intent)
        }
        return true
    }

    private fun launchVod(model: TvVideoCardViewModel): Boolean {
        return launchVod(model.video)
    }

    override fun onCommentMessageClicked(model: TvCardViewHolder.Model<*>?) {
        model?.apply {
            // Does nothing when the model or its canvass info is null; a missing title is passed
            // as an empty string.
            canvassInfo?.run {
                canvassLauncher.launchCanvass(
                    contextId,
                    contextUrl,
                    canvassTitle ?: "",
                    namespace
                )
            }
        }
    }

    /**
     * The context parameter shadows the constructor's context, so the toast uses the caller's
     * context.
     */
    override fun onFollowButtonClicked(context: Context, id: String, type: FollowType, latestState: FollowState, isUpdatedSuccess: Boolean) {
        showFollowActionHandledToast(context, latestState, isUpdatedSuccess)
    }

    override fun onRetryButtonClicked() {
        onRetryButtonClickedListener()
    }

    override fun onVideoCompleted(model: TvVideoCardViewModel) {
        onStreamVideoCompleted(model)
    }

    override fun onAuthorClicked(model: TvCardViewHolder.Model<*>?) {
        (model as? TvCardViewModel)?.data?.let { data ->
            data.host?.let { host ->
                val uuid = host.entityId
                // Keeps the host type only when it equals some FollowType value; an unknown type
                // yields null, and then, as with an empty id, no activity starts.
                val type = FollowType.values().firstOrNull { it.value == host.type }?.value
                if (!uuid.isNullOrEmpty() && !type.isNullOrEmpty()) {
                    context.startActivity(CommonModule.app.intentProvider.getProviderStreamIntentByUUID(context, uuid, type))
                }
            }
        }
    }

    /**
     * Only video card models open a link; any other model is ignored.
     */
    override fun onTitleClicked(model: TvCardViewHolder.Model<*>?) {
        if (model is TvVideoCardViewModel) {
            launchVod(model)
        }
    }

    /**
     * Shares the launchVod path with title clicks, so both open the same link.
     */
    override fun onVideoClicked(model: TvVideoCardViewModel) {
        launchVod(model)
    }

    override fun onMenuOpened(extras: Bundle?) {}
    override fun onMenuItemClicked(menuData: MenuData, extras: Bundle?) {}
}
