/*
 * Shows the bound item's follow count as formatted text, refreshed by the parent class's item
 * callbacks, and ignores errors when the item is fetched.
 */
package com.yahoo.mobile.client.android.abu.follow.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.yahoo.mobile.client.android.abu.follow.R
import com.yahoo.mobile.client.android.abu.follow.db.FollowDbItem
import com.yahoo.mobile.client.android.abu.follow.utils.formatFollowingCount
import com.yahoo.mobile.client.android.abu.follow.view.FollowUiHelper.Item

class FollowCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FollowItemAwareView(context, attrs, defStyleAttr, defStyleRes) {

    val textView: TextView get() = countView

    private lateinit var countView: TextView

    init {
        View.inflate(context, R.layout.follow_view_text_follow_count, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        countView = findViewById(R.id.follow_count)
    }

    override fun onFollowItemChanged(item: FollowDbItem?) {
        // A null item leaves whatever text was shown before.
        item?.let { setCount(item.count) }
    }

    override fun onGetItemError(item: Item, e: Throwable) {
    }

    fun setCount(count: Int) {
        // A negative count clears the text; for example, -1 shows nothing, while 0 is still
        // formatted.
        if (count < 0) {
            countView.text = ""
        } else {
            countView.text = context.getString(R.string.follow_count_format, formatFollowingCount(context, count))
        }
    }
}
