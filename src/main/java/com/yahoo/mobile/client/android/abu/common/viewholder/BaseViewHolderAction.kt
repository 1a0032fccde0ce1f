package com.yahoo.mobile.client.android.abu.common.viewholder

/**
 * Binding actions of a RecyclerView view holder: a full bind, or a partial one from payloads.
 */
interface BaseViewHolderAction<T> {
    fun bind(data: T)

    /**
     * By default a partial bind does nothing.
     */
    fun partialBind(payload: List<Any>) {}
}
