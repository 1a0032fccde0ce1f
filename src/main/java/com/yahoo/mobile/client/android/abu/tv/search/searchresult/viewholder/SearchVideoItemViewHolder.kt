/*
 * Binds one search-result video into a list row: a thumbnail sized to the row's image view, a
 * title, a line of views and date, a live badge or running time, and a menu with save and share
 * entries. The adapter calls bind(SearchResultAdapterItem), which keeps the Video for click
 * handling and delegates to bind(Video, placeholder). Row clicks, whether from the itemView
 * listener or dispatchVideoClick, send the Video from the last bind to the Listener. As a result,
 * a click must not arrive before the first bind.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult.viewholder

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.dp
import com.yahoo.mobile.client.android.abu.common.utils.StringFormatUtils
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuButton
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.common.view.ViewHeightSetter
import com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.SaveMenuData
import com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.ShareMenuData
import com.yahoo.mobile.client.android.abu.tv.model.findBestMatchUrl
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterItem
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterVideoItem
import com.yahoo.mobile.client.android.abu.tv.tvstream.makeRoundRectOutline

class SearchVideoItemViewHolder(
    itemView: View,
    private val listener: Listener
) : BaseViewHolder<SearchResultAdapterItem>(itemView) {

    /**
     * Callback the owner supplies so the row only reports clicks and does not act on them itself.
     */
    interface Listener {
        fun onVideoItemClicked(video: Video)
    }

    /**
     * Set only in bind(SearchResultAdapterItem). Reading it earlier throws
     * UninitializedPropertyAccessException, and that includes a click before the first bind.
     */
    private lateinit var video: Video

    private val context = itemView.context
    private val thumbnail = itemView.findViewById<ImageView>(R.id.iv_thumbnail).apply {
        makeRoundRectOutline(4.dp) // rounded rect corners
    }
    private val duration = itemView.findViewById<TextView>(R.id.tv_duration)
    private val title = itemView.findViewById<TextView>(R.id.tv_main_title)
    private val others = itemView.findViewById<TextView>(R.id.tv_misc)
    private val menuButton = itemView.findViewById<MenuButton>(R.id.video_menu)

    // thumbnail size taken once from its layout params
    private val thumbnailSize = IntArray(2).apply {
        // Added in the initializer, so each holder gets this listener once rather than once per
        // bind.
        thumbnail.addOnLayoutChangeListener(ViewHeightSetter.defaultForVideo)
        this[0] = thumbnail.layoutParams.width
        this[1] = thumbnail.layoutParams.height
    }

    init {
        // Reads video when the click happens, not when the listener is set, so a recycled row
        // reports the item it currently shows.
        itemView.setOnClickListener {
            listener.onVideoItemClicked(video)
        }
    }

    /**
     * Items that are not SearchResultAdapterVideoItem leave the row unchanged. A video item always
     * gets the default banner drawable as its placeholder.
     */
    override fun bind(data: SearchResultAdapterItem) {
        (data as? SearchResultAdapterVideoItem)?.apply {
            video = item
            bind(video, R.drawable.common_img_yahoo_banner_default)
        }
    }

    /**
     * Can be called directly with another placeholder. When called this way, it does not update
     * the video field that clicks use.
     */
    fun bind(video: Video, @DrawableRes placeHolder: Int) {
        bindMenuButton(menuButton, video)

        // thumbnail
        video.image?.findBestMatchUrl(thumbnailSize[0].toFloat(), thumbnailSize[1].toFloat())?.let { url ->
            ImageLoader.load(url)
                .placeholder(placeHolder)
                .into(thumbnail)
        }

        // texts
        title.text = video.title
        // Inside with(others), context resolves to the TextView's own context. That is the same
        // context the row was inflated with.
        others.text = with(others) {
            StringFormatUtils.formatViewersDate(context, video.viewCount, video.publishedAt, video.isLive)
        }
        duration.run {
            // A live video shows a fixed label on the live background instead of a running time.
            if (video.isLive) {
                setBackgroundResource(R.drawable.tv_bg_live_icon_rounded_bg)
                text = context.getString(R.string.tv_live)
            } else {
                setBackgroundResource(R.drawable.tv_bg_duration)
                // formatElapsedTime reads the value as seconds, so 125 shows as "02:05" and 3725
                // as "1:02:05".
                text = DateUtils.formatElapsedTime(video.duration)
            }
        }
    }

    /**
     * Rebuilds the menu on every bind. Save comes first and Share second, and itemView is passed
     * along with the list.
     */
    private fun bindMenuButton(menuButton: MenuButton, video: Video) =
        menuButton.bind(mutableListOf<MenuData>().apply {
            add(
                SaveMenuData(
                    toSaveTitle = context.getString(R.string.tv_video_menu_save),
                    toUnsaveTitle = context.getString(R.string.tv_video_menu_unsave),
                    menuId = R.id.common_menu_save,
                    uuid = video.uuid,
                    link = video.link,
                    type = video.type,
                    duration = video.duration
                )
            )
            // Share uses the search-video space id and an empty parameter map.
            add(
                ShareMenuData(
                    title = context.getString(R.string.tv_video_menu_share),
                    menuId = R.id.common_menu_share,
                    shareTitle = video.title,
                    shareLink = video.link,
                    i13nSpaceId = SpaceIdUtils.spaceIdGroup.spaceIdSearchVideo,
                    i13nParams = HashMap()
                )
            )
        }, itemView)

    /**
     * Holds the factory and a static click entry point that has the same effect as tapping the
     * row.
     */
    companion object {
        /** The row's click: opens the bound video. */
        @JvmStatic
        fun dispatchVideoClick(holder: SearchVideoItemViewHolder, view: View?) = holder.listener.onVideoItemClicked(holder.video)

        // Inflates without attaching, because the RecyclerView adds the row to parent itself.
        fun newInstance(parent: ViewGroup, listener: Listener): SearchVideoItemViewHolder {
            return SearchVideoItemViewHolder(
                itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.tv_view_item_search_result_video, parent, false),
                listener = listener
            )
        }
    }
}
