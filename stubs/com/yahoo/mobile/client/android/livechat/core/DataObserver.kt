// Stand-in for the live-chat library's observed value (the library is not served by any
// registry): one listener gets each new value of the data.
package com.yahoo.mobile.client.android.livechat.core

abstract class DataObserver<T> {
    interface DataUpdateListener<T> {
        fun onDataUpdate(data: T)
    }

    private var listener: DataUpdateListener<T>? = null

    fun setDataUpdateListener(listener: DataUpdateListener<T>?) {
        this.listener = listener
    }

    protected fun publish(data: T) {
        listener?.onDataUpdate(data)
    }
}
