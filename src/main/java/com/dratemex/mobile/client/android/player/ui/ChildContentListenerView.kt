package com.dratemex.mobile.client.android.player.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame a player view's content (the video surface) is drawn in; its children fill it.
 */
open class ChildContentListenerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Puts every child back to filling the frame, before the next item's video size is known.
     */
    open fun resetView() {
        for (i in 0 until childCount) {
            getChildAt(i).layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }
}
