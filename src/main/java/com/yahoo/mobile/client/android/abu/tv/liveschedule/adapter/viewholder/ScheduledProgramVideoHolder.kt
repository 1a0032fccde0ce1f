/*
 * Shows one upcoming scheduled video. bind loads the thumbnail, writes the titles and builds the
 * start date and time from separate year, month, day, hour and minute fields. The two private
 * helpers adapt the hour to the device's 12- or 24-hour setting and are only used for the time
 * string.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.viewholder

import android.graphics.drawable.ColorDrawable
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata.LiveScheduleScheduledData
import com.yahoo.mobile.client.android.abu.tv.model.findBestMatchUrl

class ScheduledProgramVideoHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val image: ImageView
    private val scheduledDate: TextView
    private val scheduledTime: TextView
    private val programTitle: TextView
    private val videoTitle: TextView

    init {
        image = view.findViewById(R.id.image)
        scheduledDate = view.findViewById(R.id.scheduled_date)
        scheduledTime = view.findViewById(R.id.scheduled_time)
        programTitle = view.findViewById(R.id.program_title)
        videoTitle = view.findViewById(R.id.video_title)
    }

    /**
     * Returns the localized AM or PM label with a trailing space, so it can sit in front of the
     * hour. In 24-hour mode it returns an empty string. Hours 0 to 11 count as AM and 12 to 23 as
     * PM.
     */
    private fun getAmPm(hour: Int): String {
        return when {
            DateFormat.is24HourFormat(itemView.context) -> {
                ""
            }
            hour < 12 -> {
                itemView.context.getString(R.string.common_time_am) + " "
            }
            else -> {
                itemView.context.getString(R.string.common_time_pm) + " "
            }
        }
    }

    /**
     * 12-hour mode maps the hour into 1 to 12: 15 becomes 3, 12 stays 12 and 0 becomes 12.
     */
    private fun getHourInt(hour: Int): Int {
        return if (!DateFormat.is24HourFormat(itemView.context) && (hour > 12 || hour == 0)) {
            if (hour == 0) 12 else hour - 12
        } else {
            hour
        }
    }

    fun bind(data: LiveScheduleScheduledData) {

        val imageLayoutParams = image.layoutParams
        val imageWidth = imageLayoutParams.width.toFloat()
        val imageHeight = imageLayoutParams.height.toFloat()
        val imageUrl = data.videoImage.findBestMatchUrl(imageWidth, imageHeight)
                ?: data.videoImage.originImage?.url

        imageUrl?.let {
            ImageLoader.load(it)
                .placeholder(ColorDrawable(ContextCompat.getColor(itemView.context, R.color.common_placeholder_color_dark)))
                .roundCorner(itemView.context.resources.getDimensionPixelSize(R.dimen.tv_live_schedule_image_radius))
                .into(image)
        }

        // A zero in any of year, month or day means there is no start date, and then both date and
        // time are hidden. Visibility is set in both branches because recycled holders keep the
        // state of their previous item.
        if (data.startDateYear != 0 && data.startDateMonth != 0 && data.startDateDayOfMonth != 0) {

            scheduledDate.visibility = View.VISIBLE
            scheduledDate.text = itemView.context.getString(
                R.string.tv_live_schedule_scheduled_date_format,
                data.startDateYear, data.startDateMonth, data.startDateDayOfMonth)

            scheduledTime.visibility = View.VISIBLE
            // Example in 12-hour mode: hour 15 and minute 5 pass the PM label, 3 and 5 to the
            // format. In 24-hour mode the same input passes an empty label, 15 and 5.
            scheduledTime.text = itemView.context.getString(
                R.string.tv_live_schedule_scheduled_time_format,
                getAmPm(data.startTimeHour), getHourInt(data.startTimeHour), data.startTimeMinute
            )
        } else {
            scheduledDate.visibility = View.GONE
            scheduledTime.visibility = View.GONE
        }

        programTitle.text = data.programTitle

        videoTitle.text = data.videoTitle
    }
}
