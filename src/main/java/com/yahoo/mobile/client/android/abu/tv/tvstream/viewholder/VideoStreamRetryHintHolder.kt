/*
 * Shows a retry hint row whose single button asks the listener to retry. bind only toggles whether
 * that button is enabled.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamRetryHintData

class VideoStreamRetryHintHolder(
    itemView: View,
    retryButtonClickListener: RetryButtonClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The layout must contain R.id.button; a missing view fails here, in construction.
     */
    private val button: View = itemView.findViewById(R.id.button)

    init {
        button.setOnClickListener { retryButtonClickListener.onRetryButtonClicked() }
    }

    /**
     * setButtonEnabled is public so the button state can change without a full rebind.
     */
    fun bind(data: VideoStreamRetryHintData) = setButtonEnabled(data.isButtonEnabled)

    fun setButtonEnabled(isEnabled: Boolean) {
        button.isEnabled = isEnabled
    }

    interface RetryButtonClickListener {
        fun onRetryButtonClicked()
    }
}
