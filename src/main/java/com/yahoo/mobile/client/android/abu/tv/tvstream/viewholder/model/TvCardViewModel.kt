package com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model

import android.os.Bundle

import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData
import com.yahoo.mobile.client.android.abu.tv.model.stream.CanvassInfo
import com.yahoo.mobile.client.android.abu.tv.model.stream.TvEntity
import com.yahoo.mobile.client.android.abu.tv.model.stream.TvEntityHost
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.TvCardViewHolder

/**
 * Adapts a TvEntity to the card view holder. The header flag is fixed at construction.
 */
open class TvCardViewModel(val streamItem: TvEntity, val showHeader: Boolean) :
    TvCardViewHolder.Model<TvEntity> {

    /**
     * Read once at construction, so a later change to streamItem.host is not seen by the
     * host-based getters.
     */
    private val host: TvEntityHost? = streamItem.host

    override fun getData(): TvEntity = streamItem

    override fun getCanvassInfo(): CanvassInfo? = streamItem.canvassInfo

    override fun getCanvassTitle(): String? = ""

    /**
     * Never null: a missing host or capterm gives an empty string. getName and getThumbnailUrl
     * follow the same rule.
     */
    override fun getCapterm(): String? = host?.capterm ?: ""

    override fun getCreateTime(): Long = streamItem.createTime

    private var mExtras: Bundle? = null
    override fun getExtras() = mExtras
    override fun setExtras(value: Bundle?) {
        mExtras = value
    }

    private var mBindMenuData: List<MenuData>? = null
    override fun getMenuList() = mBindMenuData
    override fun setMenuList(value: List<MenuData>?) {
        mBindMenuData = value
    }

    override fun getMessage(): CharSequence? = ""

    override fun getMiscText(): String? = null

    override fun getName(): String? = host?.name ?: ""

    override fun getOwnerId(): String? = streamItem.entityId ?: ""

    /**
     * Unlike the owner id, this is passed through as is and may be null.
     */
    override fun getPostId(): String? = streamItem.id

    override fun getThumbnailUrl(): String? = host?.thumbnailUrl ?: ""

    override fun getTitle(): String? = null

    override fun showHeader(): Boolean = showHeader
}
