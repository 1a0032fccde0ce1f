/*
 * Shows or hides one tappable text row and forwards its taps to an optional callback. The
 * background colour is themed once at creation, while visibility, text colour and the click
 * listener are set on each bind.
 */
package com.yahoo.canvass.stream.ui.view.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.ui.view.listener.OnViewNewerRepliesClick
import com.yahoo.canvass.stream.utils.ThemeUtils

/**
 * View Holder for the "View newer replies" text
 */
class ViewNewerRepliesTextViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView){

    private val repliesTextView: TextView = containerView.findViewById(R.id.view_newer_replies)
    private val context: Context = containerView.context

    init {
        containerView.setBackgroundColor(ThemeUtils.getCardBackgroundColor(context))
    }

    fun bind(onViewNewerRepliesClick: OnViewNewerRepliesClick?, shouldShow: Boolean) {
        // When the row is hidden, any earlier click listener and text colour stay in place; only
        // visibility changes.
        if(!shouldShow) {
            repliesTextView.visibility = View.GONE;
            return
        }
        repliesTextView.visibility = View.VISIBLE
        repliesTextView.setTextColor(ThemeUtils.getViewNewerRepliesTextColor(context));
        // A null callback still installs a listener, so taps are consumed and do nothing.
        repliesTextView.setOnClickListener {
            onViewNewerRepliesClick?.onViewNewerRepliesClicked()
        }
    }
}
