/*
 * Base fragment for a chat page, set up through init with an optional id, a stream orientation and
 * a user or host mode.
 */
package com.yahoo.mobile.client.android.abu.tv.live

import androidx.fragment.app.Fragment

abstract class IChatPageFragment : Fragment() {
    enum class ChatMode(val fieldValue: Int) {
        MODE_USER(0), MODE_HOST(1)
    }

    enum class StreamOrientation(val fieldValue: Int) {
        PORTRAIT(0), LANDSCAPE(1)
    }

    abstract fun init(
        id: String?,
        streamOrientation: StreamOrientation,
        mode: ChatMode
    )
}
