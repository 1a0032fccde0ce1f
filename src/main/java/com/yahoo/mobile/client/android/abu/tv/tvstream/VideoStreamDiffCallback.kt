/*
 * Matching rows by id lets DiffUtil rebind a changed item in place instead of removing it and
 * inserting it again. Only items with the same id have their contents compared.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamAdapterData

/**
 * Items are the same when their adapterDataId matches; contents are compared with equals.
 */
class VideoStreamDiffCallback : DiffUtil.ItemCallback<VideoStreamAdapterData>() {
    override fun areItemsTheSame(oldItem: VideoStreamAdapterData, newItem: VideoStreamAdapterData): Boolean =
        oldItem.adapterDataId == newItem.adapterDataId

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: VideoStreamAdapterData, newItem: VideoStreamAdapterData): Boolean =
        oldItem == newItem
}
