/*
 * Player view that applies cache policy 1 in every constructor, so the setting holds whichever
 * constructor inflation or code uses.
 */
package com.yahoo.mobile.client.android.abu.video.playerview

import android.content.Context
import android.util.AttributeSet

import com.dratemex.mobile.client.android.unifiedplayer.ui.UnifiedPlayerView

class AbuPlayerView : UnifiedPlayerView {

    constructor(context: Context) : super(context) {
        // Called after super returns, so it replaces any cache policy set during the base
        // constructor.
        setCachePolicy(1)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setCachePolicy(1)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setCachePolicy(1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        setCachePolicy(1)
    }
}
