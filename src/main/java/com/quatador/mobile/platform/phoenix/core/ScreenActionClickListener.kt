/*
 * Dispatches a click among six screen actions by action code. Only branch 1 has logic of its own:
 * it logs a lightbox back click from the activity's arguments, then finishes. The other branches
 * open an image chooser, dismiss a reply screen, finish a fragment's host activity, delegate to a
 * TV card holder, or send an article-header event to a conversation view model.
 */
package com.quatador.mobile.platform.phoenix.core

import android.os.BaseBundle
import android.view.View
import com.valsatec.article.ui.slideshow.lightbox.ui.ImageLightboxActivity
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.yahoo.canvass.stream.ui.view.activity.ReplyActivity
import com.yahoo.canvass.userprofile.ui.fragment.FollowUsersListFragment
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.TvCardViewHolder
import landaZo.core.presentation.flow.conversation.ConversationUIEvent
import landaZo.core.presentation.flow.conversation.ConversationVMContract
import landaZo.core.presentation.flow.conversation.fragments.ConversationFragment

class ScreenActionClickListener(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> (target as AccountInfoActivity).showImageChooserDialog()
            1 -> {
                val activity = target as ImageLightboxActivity
                val bundle: BaseBundle? = activity.arguments
                // The value is read untyped and then cast unchecked to a map. If it is absent, an
                // empty map is logged instead.
                val trackingParams = bundle?.get("tracking_params")
                @Suppress("UNCHECKED_CAST")
                val params: Map<String, Any> = if (trackingParams != null) {
                    trackingParams as Map<String, Any>
                } else {
                    emptyMap()
                }
                // Each missing bundle string falls back to an empty string, so the logger always
                // receives non-null arguments even when arguments itself is null.
                ArticleTrackingUtils.logLightboxImageBackClick(
                    bundle?.getString("content_type") ?: "",
                    bundle?.getString("article_content_type") ?: "",
                    "back",
                    bundle?.getString("origin_image_url") ?: "",
                    bundle?.getString("article_uuid") ?: "",
                    bundle?.getString("request_id") ?: "",
                    "slideshow",
                    params
                )
                activity.finish()
            }
            2 -> (target as ReplyActivity).dismiss()
            // activity is null when the fragment is detached, and then the click does nothing.
            3 -> (target as FollowUsersListFragment).activity?.finish()
            4 -> TvCardViewHolder.handleAuthorInfoClick(target as TvCardViewHolder, view)
            else -> {
                val fragment = target as ConversationFragment
                (fragment.viewModel as ConversationVMContract).inputs
                    .onUIEvent(ConversationUIEvent.OnArticleHeaderClicked)
            }
        }
    }
}
