// Stand-in for the live-chat library's round user avatar (the library is not served by any
// registry): the picture at the url, cut to a circle of the given diameter.
package com.yahoo.mobile.client.android.livechat.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var diameter: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (diameter > 0) setMeasuredDimension(diameter, diameter) else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * An empty url clears the picture; id and name identify the user (no picture is drawn from them).
     */
    fun bind(url: String?, id: String?, name: String?) {
        contentDescription = name
        if (url.isNullOrEmpty()) {
            Glide.with(this).clear(this)
            setImageDrawable(null)
        } else {
            Glide.with(this).load(url).circleCrop().into(this)
        }
    }
}
