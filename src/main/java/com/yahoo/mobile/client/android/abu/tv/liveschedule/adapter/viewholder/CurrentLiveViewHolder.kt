/*
 * Shows one currently live video in the live schedule list. The holder looks up its four child
 * views once, and bind fills them from a LiveScheduleCurrentLiveData. Clicks on the whole row go
 * to the caller's listener with the row's context and adapter position, so the holder keeps no
 * item data of its own.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.viewholder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.utils.StringFormatUtils
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleCurrentLiveData
import com.yahoo.mobile.client.android.abu.tv.model.findBestMatchUrl

class CurrentLiveViewHolder(view: View, onClickListener: (context: Context, itemPosition: Int) -> Unit) : RecyclerView.ViewHolder(view) {

    private val image: ImageView
    private val programTitle: TextView
    private val videoTitle: TextView
    private val viewerNumber: TextView

    init {
        image = view.findViewById(R.id.image)
        programTitle = view.findViewById(R.id.program_title)
        videoTitle = view.findViewById(R.id.video_title)
        viewerNumber = view.findViewById(R.id.viewer_number)

        // The listener is attached once per holder, not once per bind, so it reads the position
        // when the click happens instead of holding a bound item.
        view.setOnClickListener { handleClick(onClickListener, it) }
    }

    private fun handleClick(onClickListener: (context: Context, itemPosition: Int) -> Unit, view: View) {
        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer
        // bound, so the listener can receive -1.
        onClickListener.invoke(view.context, bindingAdapterPosition)
    }

    fun bind(data: LiveScheduleCurrentLiveData) {

        // The size comes from the layout params, which give the declared size rather than the
        // measured one. A match_parent or wrap_content dimension yields a negative value here.
        val imageLayoutParams = image.layoutParams
        val imageWidth = imageLayoutParams.width.toFloat()
        val imageHeight = imageLayoutParams.height.toFloat()
        // If findBestMatchUrl returns null, the origin image URL is used. If both are null, no
        // image load is started.
        val imageUrl = data.videoImage.findBestMatchUrl(imageWidth, imageHeight)
                ?: data.videoImage.originImage?.url

        imageUrl?.let {
            ImageLoader.load(it)
                .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context, R.color.common_placeholder_color_dark)))
                .roundCorner(itemView.context.resources.getDimensionPixelSize(R.dimen.tv_live_schedule_image_radius))
                .into(image)
        }

        programTitle.text = data.programTitle

        videoTitle.text = data.videoTitle

        // The viewer count is formatted against the item's context, so the text follows that
        // context's resources.
        viewerNumber.text = StringFormatUtils.formatViewers(itemView.context, data.viewNumber, true, true)
    }
}
