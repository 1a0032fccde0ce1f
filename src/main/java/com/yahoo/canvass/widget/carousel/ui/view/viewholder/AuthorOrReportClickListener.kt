/*
 * Routes a click to one of two handlers, chosen by kind when the listener is built. Kind AUTHOR
 * (0) sends an AUTHOR event for the message to the carousel view holder's event listener. Every
 * other kind hands the report reason to an appeal reasons view holder's radio button handler.
 */
package com.yahoo.canvass.widget.carousel.ui.view.viewholder

import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.widget.carousel.ui.enums.CarouselEventType
import landaZo.core.presentation.flow.reportreasons.models.ReportReason
import landaZo.core.presentation.flow.reportreasons.screens.submit.viewholders.AppealReasonsViewHolder

/**
 * OnClickListener that either reports an author click on a carousel message or passes an
 * appeal reason to its view holder.
 */
class AuthorOrReportClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val payload: Parcelable,
    private val kind: Int
) : View.OnClickListener {

    companion object {
        val AUTHOR = 0
    }

    override fun onClick(view: View) {
        when (kind) {
            AUTHOR -> {
                // The holder and payload casts must match kind; a mismatched pair fails with
                // ClassCastException when the view is clicked.
                val viewHolder = holder as CarouselMessageViewHolder
                val message = payload as Message
                viewHolder.carouselEventListener?.onMessageClicked(CarouselEventType.AUTHOR,message)
            }
            else -> {
                val viewHolder = holder as AppealReasonsViewHolder
                val appealReason = payload as ReportReason
                viewHolder.onRadioButtonClicked(appealReason)
            }
        }
    }

}
