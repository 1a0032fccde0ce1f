/*
 * Builds a stream row by nesting a VideoStreamHolder inside a TvCardViewHolder, using the card's
 * itemView as its own. On bind it builds the card's menu entries from the entity and account
 * state, then binds the card. Recycling passes through to both holders, card first.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.SaveMenuData
import com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.ShareMenuData
import com.yahoo.mobile.client.android.abu.tv.model.stream.TvEntity
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamVideoData
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model.TvCardViewModel

class VideoStreamVideoHolder(
    private val entityCardViewHolder: TvCardViewHolder,
    private val videoStreamHolder: VideoStreamHolder,
    private val spaceId: Long
) : RecyclerView.ViewHolder(entityCardViewHolder.itemView) {

    init {
        // Links the two holders once, at construction, before any bind.
        entityCardViewHolder.setInnerViewHolder(videoStreamHolder)
    }

    private fun getMenuData(data: VideoStreamVideoData): List<MenuData> {
        val streamCardViewModel: TvCardViewModel = data.streamCardViewModel
        val context: Context = itemView.context
        return getMenuData(context, streamCardViewModel.data)
    }

    /**
     * The list is built in a fixed order: save, then share. It can be empty. For example, a
     * signed-out user with a non-empty link gets only the share entry.
     */
    private fun getMenuData(context: Context, entity: TvEntity): List<MenuData> {
        val list = mutableListOf<MenuData>()
        // Save needs a signed-in account and an entity that reports it can be saved.
        if (AccountHelper.getInstance().account != null && entity.canBeSaved()) {
            list.add(SaveMenuData(
                context.getString(R.string.tv_video_menu_save),
                context.getString(R.string.tv_video_menu_unsave),
                R.id.common_menu_save,
                entity.id,
                entity.link,
                entity.type,
                0
            ))
        }
        // Share is offered only for a non-empty link; a missing host name falls back to an empty
        // string.
        if (!entity.link.isNullOrEmpty()) {
            list.add(
                ShareMenuData(
                context.getString(R.string.tv_video_menu_share),
                R.id.common_menu_share,
                entity.host?.name ?: "",
                entity.link,
                spaceId,
                hashMapOf()
            ))
        }

        return list
    }

    fun bind(data: VideoStreamVideoData, position: Int) {
        // The menu is assigned before the card bind so that bind sees the fresh list.
        data.streamCardViewModel.menuList = getMenuData(data)
        entityCardViewHolder.bind(data.streamCardViewModel, true, itemView)
        entityCardViewHolder.showInnerOnly(false)
    }

    fun onRecycled() {
        entityCardViewHolder.recycled()
        videoStreamHolder.recycled()
    }
}
