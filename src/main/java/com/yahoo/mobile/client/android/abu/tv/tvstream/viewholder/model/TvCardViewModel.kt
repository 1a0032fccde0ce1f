/*
 * Adapts a TvEntity into the model that TvCardViewHolder reads, reading most fields live from the
 * entity and its host on each access. Host-derived text falls back to an empty string when the
 * entity has no host, while extras and menuList are mutable slots that callers fill in after
 * construction.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.model

import android.os.Bundle

import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData
import com.yahoo.mobile.client.android.abu.tv.model.stream.CanvassInfo
import com.yahoo.mobile.client.android.abu.tv.model.stream.TvEntity
import com.yahoo.mobile.client.android.abu.tv.model.stream.TvEntityHost
import com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder.TvCardViewHolder

open class TvCardViewModel(val streamItem: TvEntity, val showHeader: Boolean) :
    TvCardViewHolder.Model<TvEntity> {

    /**
     * Read once at construction, so a host later replaced on streamItem is not seen by name,
     * capterm or thumbnailUrl.
     */
    private val host: TvEntityHost? = streamItem.host

    override val data: TvEntity get() = streamItem

    override val canvassInfo: CanvassInfo? get() = streamItem.canvassInfo

    override val canvassTitle: String? get() = ""

    override val capterm: String? get() = host?.capterm ?: ""

    override val createTime: Long get() = streamItem.createTime

    override var extras: Bundle? = null

    override var menuList: List<MenuData>? = null

    override val message: CharSequence? get() = ""

    override val miscText: String? get() = null

    override val name: String? get() = host?.name ?: ""

    override val ownerId: String? get() = streamItem.entityId ?: ""

    override val postId: String? get() = streamItem.id

    override val thumbnailUrl: String? get() = host?.thumbnailUrl ?: ""

    override val title: String? get() = null

    override fun showHeader(): Boolean = showHeader
}
