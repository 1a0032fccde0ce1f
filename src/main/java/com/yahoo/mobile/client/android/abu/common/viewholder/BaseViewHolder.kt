/*
 * Combines a RecyclerView view holder with BaseViewHolderAction, and sends partial binds to that
 * interface's default partialBind.
 */
package com.yahoo.mobile.client.android.abu.common.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Abstract base view holder for RecyclerView items.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView),
    BaseViewHolderAction<T> {

    override fun partialBind(payload: List<Any>) {
        super<BaseViewHolderAction>.partialBind(payload)
    }
}
