/*
 * Dispatches a click by the actionType fixed at construction, casting target and payload to the
 * pair each action expects. Type 0 closes a web view screen and its dialog, type 1 handles the
 * article license back click, type 2 opens a related story, and type 3 hands a video title click
 * to ProviderStreamVideoViewHolder. Any other value passes a LandaZoConnect to the LoginAdapter's
 * listener.
 */
package com.quatador.mobile.platform.phoenix.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.ActivityUtils
import com.valsatec.article.ui.view.ArticleView
import com.valsatec.article.ui.view.sections.relatedstories.RelatedStoryItemView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamVideoViewHolder
import landaZo.core.domain.model.LandaZoConnect
import landaZo.core.presentation.flow.login.LoginAdapter

class MultiActionClickListener(private val actionType: Int, private val target: Any, private val payload: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when(actionType) {
            0 -> {
                val activity = target as BaseWebViewActivity
                val dialog = payload as Dialog
                dialog.dismiss()
                activity.finish()
            }
            1 -> {
                val articleView = target as ArticleView
                val trackingId = payload as String
                val context: Context = articleView.context
                // The tracking event is logged before the activity check, so it is sent even when
                // ActivityUtils yields no active Activity, while onBackPressed runs only for an
                // active, non-null one.
                val activityContext = ActivityUtils.getActivityContext(context)
                val activity = activityContext as? Activity
                ArticleTrackingUtils.logLicenseBackClick(trackingId, articleView.articleViewConfig.additionalTrackingParams)
                if (ActivityUtils.isActive(activity) && activity != null) {
                    activity.onBackPressed()
                }
            }
            2 -> {
                val itemView = target as RelatedStoryItemView
                val content = payload as ArticleContent
                // The second argument is true only for ArticleType.VIDEO content, so every other
                // type is reported as a non-video click.
                itemView.notifyItemClick(content, content.type == ArticleType.VIDEO)
            }
            3 -> {
                ProviderStreamVideoViewHolder.onTitleClick(target as ProviderStreamVideoViewHolder.EventListener, payload as ProviderStreamVideoViewHolder, view)
            }
            else -> {
                val adapter = target as LoginAdapter
                val connect = payload as LandaZoConnect
                // The safe call makes the click a no-op when adapter.listener is null.
                adapter.listener?.onClick(connect)
            }
        }
    }
}
