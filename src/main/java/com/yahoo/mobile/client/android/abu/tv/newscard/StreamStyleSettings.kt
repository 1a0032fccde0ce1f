/*
 * Stores the stream layout style in SharedStore and broadcasts changes through a LiveData that
 * drops repeated values. Reading streamStyle maps the stored string back to an enum, and writing
 * it persists the value, then posts it.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.yahoo.mobile.client.android.abu.common.store.SharedStore

/**
 * Stream layout style setting
 *
 */
object StreamStyleSettings {


    private val DEFAULT_STYLE = StreamStyle.CARD

    /**
     * This reads the streamStyle getter, which uses DEFAULT_STYLE, so DEFAULT_STYLE must be
     * declared above it.
     */
    private val _streamStyleChangeLiveData = MutableLiveData(streamStyle)
    val streamStyleChangeLiveData: LiveData<StreamStyle> = _streamStyleChangeLiveData.distinctUntilChanged()

    var streamStyle: StreamStyle
        get() {
            val rawStyle = SharedStore.instance.getString("key_stream_layout", DEFAULT_STYLE.pref)
            // An unknown stored string falls back to CARD.
            return StreamStyle.values().firstOrNull { it.pref == rawStyle } ?: DEFAULT_STYLE
        }
        set(value) {
            SharedStore.instance.setString("key_stream_layout", value.pref)
            // postValue delivers on the main thread later, so observers may update after the
            // setter returns.
            _streamStyleChangeLiveData.postValue(value)
        }

    enum class StreamStyle(val pref: String, val i13n: String) {
        CARD(pref = "stream_layout_card", i13n = "card view"),
        LIST(pref = "stream_layout_list", i13n = "list view"),
    }
}
