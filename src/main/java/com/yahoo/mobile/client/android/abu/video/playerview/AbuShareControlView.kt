package com.yahoo.mobile.client.android.abu.video.playerview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.yahoo.mobile.client.android.abu.video.R

/**
 * The share button over the player (tv_view_vod_stream_playerview): shows the share icon; the
 * screen that holds the player sets its click and hides it while there is no video to share.
 */
class AbuShareControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        setImageResource(R.drawable.fuji_share)
        contentDescription = context.getString(R.string.abu_player_share)
    }
}
