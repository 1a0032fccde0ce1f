package com.yahoo.canvass.widget.trendingtags.ui.view.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quatador.mobile.platform.phoenix.core.TagSelectClickListener
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.ui.view.listener.TagClickListener
import com.yahoo.canvass.widget.trendingtags.data.TrendingTagsStore

/**
 * The trending tags over a comments stream, one chip each. A tap selects or unselects a chip
 * ([TagSelectClickListener]); [tagClickListener] is then told the selected tags and
 * [trendingTagsStore] keeps them.
 */
class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val selectedTags = mutableListOf<String>()

    var tagClickListener: TagClickListener? = null

    /** Where the selection is kept; setting one restores the selection it holds. */
    var trendingTagsStore: TrendingTagsStore? = null
        set(value) {
            field = value
            selectedTags.clear()
            value?.let { selectedTags += it.getSelectedTags() }
        }

    private var tags: List<String> = emptyList()

    /** Shows one chip for each of [tags], those in [selectedTags] selected. */
    fun setTags(tags: List<String>) {
        this.tags = tags
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (tag in tags) {
            val layout = inflater.inflate(R.layout.canvass_trending_tag_chip, this, false)
            val label = layout.findViewById<TextView>(R.id.canvass_tag_label)
            label.text = tag
            layout.isSelected = tag in selectedTags
            label.isSelected = layout.isSelected
            layout.setOnClickListener(TagSelectClickListener(layout, label, this, 1))
            addView(layout)
        }
        visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
    }

    /** The tag's place among the chips; -1: not shown. */
    fun positionOf(tag: String): Int = tags.indexOf(tag)
}
