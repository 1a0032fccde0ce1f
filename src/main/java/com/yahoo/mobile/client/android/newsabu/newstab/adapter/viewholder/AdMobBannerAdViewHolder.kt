/*
 * Shows a banner AdView owned by each stream item inside a FrameLayout row built in code. bindView
 * compares the row's first child with the item's AdView by identity. Only when they differ does it
 * clear the row, move the AdView over from any old parent, and size the row to full width and the
 * banner's pixel height.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

class AdMobBannerAdViewHolder private constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): AdMobBannerAdViewHolder = AdMobBannerAdViewHolder(FrameLayout(parent.context))
    }

    fun bindView(item: StreamAdapterItem.AdMobBannerAd) {
        val adview = item.adView
        val layout = itemView as FrameLayout
        // Rebinding the same AdView leaves the row alone, so the ad is not detached and re-added
        // on every bind; an empty row yields null here and always takes the branch.
        if ((layout.getChildAt(0)) as? AdView !== adview) {
            layout.removeAllViews()
            addViewAsTheOnlyParent(layout, adview)
            updateLayoutSize(layout, adview.adSize)
        }
    }

    private fun addViewAsTheOnlyParent(parent: ViewGroup, v: View) {
        (v.parent as? ViewGroup)?.removeView(v)
        parent.addView(v)
    }

    private fun updateLayoutSize(layout: FrameLayout, adSize: AdSize?) {
        // A null ad size gives a WRAP_CONTENT height instead of a pixel height.
        val height = adSize?.getHeightInPixels(layout.context) ?: ViewGroup.LayoutParams.WRAP_CONTENT

        if (layout.layoutParams == null) {
            layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        } else {
            (layout.layoutParams as ViewGroup.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = height
                layout.layoutParams = this
            }
        }
    }
}
