package com.dratemex.mobile.client.android.unifiedplayer.ui

import android.content.Context
import android.util.AttributeSet
import com.dratemex.mobile.client.android.player.ui.PopOutControlView

/**
 * The unified player's pop-out button (layouts over a [UnifiedPlayerView] use it): the player's
 * [PopOutControlView].
 */
class UnifiedPopOutControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PopOutControlView(context, attrs, defStyle)
