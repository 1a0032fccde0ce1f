/*
 * Supplies the post-tap grid with one cell per ad unit, each showing that unit's headline and its
 * thumbnail, center-cropped with rounded corners through Glide. Cells are recycled through
 * convertView, and each bind installs a PostTapItemClickListener tied to this adapter and the
 * cell's position.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.models.CollectionsMomentsAd
import com.quatador.mobile.ads.sponsoredmoments.utils.MiscUtils

internal class CollectionsPostTapAdapter(
    private val context: Context,
    internal val collectionAd: CollectionsMomentsAd
) : BaseAdapter() {

    override fun getCount(): Int = collectionAd.getAdUnitCount()

    /**
     * Items are not exposed here; every position returns 0, and cell content is read from
     * collectionAd by position instead.
     */
    override fun getItem(position: Int): Any = 0

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val thumbView = convertView ?: LayoutInflater.from(context).inflate(
            R.layout.collection_posttap_item, parent, false)

        val thumbImageView = thumbView.findViewById<ImageView>(R.id.iv_collection_posttap_item_thumb)
        // The corner radius is the eight_dp dimension converted to pixels for the current screen
        // density.
        val borderRadius = context.resources.getDimensionPixelSize(R.dimen.eight_dp)

        Glide.with(context)
            .load(collectionAd.getCollectionItemThumbnail(position))
            .apply(MiscUtils.getRequestOptions())
            .transform(CenterCrop(), RoundedCorners(borderRadius))
            .into(thumbImageView)

        val titleTv = thumbView.findViewById<TextView>(R.id.tv_collection_posttap_item_title)
        titleTv.text = collectionAd.getCollectionAdHeadline(position)

        // A new listener is set on every bind, so a recycled cell never keeps the previous
        // position's listener.
        val onClickListener = PostTapItemClickListener(this, position)
        thumbView.setOnClickListener(onClickListener)

        return thumbView
    }

    companion object {

        val itemViewType: Int = 0

    }
}
