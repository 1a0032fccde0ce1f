/*
 * Shows a horizontal row with a channel avatar and title, inflated from a layout when the view is
 * constructed. init inflates the layout and caches the three child views, so bind and setTextColor
 * can be used as soon as construction ends. bind sets only the avatar and title. The viewer text
 * view is only recolored here.
 */
package com.yahoo.mobile.client.android.abu.tv.live.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.livechat.ui.util.DisplayUtils
import com.yahoo.mobile.client.android.livechat.ui.view.AvatarView

class LiveChannelInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var avatarView: AvatarView
    private lateinit var tvTitle: TextView
    private lateinit var tvConcurrentViewer: TextView

    init {
        orientation = HORIZONTAL
        init()
    }

    private fun init() {
        inflate(context, R.layout.tv_view_live_channel_info, this)
        avatarView = findViewById<AvatarView>(R.id.live_avatar).apply {
            // The avatar diameter is a fixed 32dp, converted to pixels for the screen density.
            diameter = DisplayUtils.toPixels(context, 32f)
        }
        tvTitle = findViewById(R.id.live_channel_title)

        tvConcurrentViewer = findViewById(R.id.live_followers)
    }

    fun bind(url: String?, title: String?) {
        avatarView.bind(url, null, null)
        tvTitle.text = title
    }

    fun setTextColor(color: Int) {
        tvTitle.setTextColor(color)
        tvConcurrentViewer.setTextColor(color)
    }
}
