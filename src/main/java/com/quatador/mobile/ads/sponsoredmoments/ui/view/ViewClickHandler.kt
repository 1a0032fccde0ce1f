/*
 * Maps an integer kind to one of six click actions on a single target object, so one listener
 * class can serve several screens. The target's runtime type must match what its kind casts to, or
 * onClick throws ClassCastException.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.view

import android.app.Dialog
import android.view.View
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.models.gam.SMGAMDisplayAd
import com.yahoo.canvass.stream.ui.view.viewholder.TagViewHolder
import com.yahoo.mobile.client.android.abu.common.comments.CommentsPresenter
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.viewholder.SearchVideoItemViewHolder
import com.yahoo.mobile.client.android.mbox.fragement.TabFragment

internal class ViewClickHandler(private val target: Any, private val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Logs the info-icon telemetry event before notifying the display ad.
            0 ->  {
                Global.shared.analytics.logTelemetryEvent(Analytics.EventNames.SPONSORED_MOMENTS_AD_INFO_ICON_TAPPED)
                (target as SMAd as SMGAMDisplayAd).notifyAdIconClicked()
            }
            // Closes the target dialog.
            1 -> (target as Dialog).dismiss()
            // Does nothing when the holder has no tag listener.
            2 -> (target as TagViewHolder).tagClickListener?.onTagClicked("#")
            // The clicked view is passed along with the target to each static handler.
            3 -> CommentsPresenter.onViewClicked(target as CommentsPresenter, v)
            4 -> SearchVideoItemViewHolder.dispatchVideoClick(target as SearchVideoItemViewHolder, v)
            else -> TabFragment.onNewMessageToastClicked(target as TabFragment, v)
        }
    }
}
