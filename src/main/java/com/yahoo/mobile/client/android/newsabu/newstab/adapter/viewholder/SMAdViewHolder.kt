/*
 * Hosts a sponsored-moments ad placement in a FrameLayout row built in code. bindView detaches the
 * placement from any previous parent and empties the row. It then adds the view the placement
 * returns for this container and sizes the row to full width and wrapped height.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement

class SMAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): SMAdViewHolder {
            val view = FrameLayout(parent.context)
            view.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            return SMAdViewHolder(view)
        }
    }

    fun bindView(placement: SMAdPlacement) {
        // A placement still attached to another parent is detached from it first.
        if (placement.parent != null) {
            (placement.parent as ViewGroup).removeView(placement)
        }

        // Prepare the containing view
        val container = itemView as ViewGroup
        container.removeAllViews()

        val params =
            try {
                // Add ad view into container
                container.addView(placement.getAdForContainer(container))
                // Set view params
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            } catch (t: Throwable) {
                // Any failure while building or adding the ad collapses the row to 0 by 0 instead
                // of propagating out of the bind.
                FrameLayout.LayoutParams(0, 0)
            }
        container.layoutParams = params
    }
}
