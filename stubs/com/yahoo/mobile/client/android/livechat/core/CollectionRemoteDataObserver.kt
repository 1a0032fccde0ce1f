// Stand-in for the live-chat library's observed list (the library is not served by any registry):
// one listener gets each batch of newer items, each page of older ones and each changed item.
package com.yahoo.mobile.client.android.livechat.core

abstract class CollectionRemoteDataObserver<T> {
    interface CollectionRemoteDataUpdateListener<T> {
        fun onDataUpdate(data: T)

        fun onPreDataLoad(data: List<@JvmSuppressWildcards T>)

        fun onNewDataLoad(data: List<@JvmSuppressWildcards T>)
    }

    private var listener: CollectionRemoteDataUpdateListener<T>? = null

    fun setDataChangeListener(listener: CollectionRemoteDataUpdateListener<T>?) {
        this.listener = listener
    }

    protected fun publishNew(data: List<T>) {
        if (data.isNotEmpty()) listener?.onNewDataLoad(data)
    }

    protected fun publishPre(data: List<T>) {
        if (data.isNotEmpty()) listener?.onPreDataLoad(data)
    }
}
