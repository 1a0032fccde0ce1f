/*
 * Lays out a stream item's shortcuts as a grid of buttons, at most three per row, and reports taps
 * to an optional listener. create inflates the row layout, and the GridLayout is looked up once
 * per holder. bindView then rebuilds every child on each bind, working out each button's row,
 * column and margins from its index. Each button's click handler carries the item's widgetId, the
 * button's index and its shortcut entry.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.dpInt
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem
import kotlin.math.min

class ShortcutsViewHolder(
    itemView: View,
    val listener: EventListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives taps; widgetId may be null, and itemIndex is the position in item.items, which
     * matches the grid's left-to-right, top-to-bottom order.
     */
    interface EventListener {

        fun onShortcutsItemClicked(widgetId: String?, itemIndex: Int, item: StreamAdapterItem.Shortcuts.Item)
    }

    companion object {

        const val COLUMN_COUNT = 3

        const val ITEM_MIDDLE_HORIZONTAL_MARGIN = 8
        const val ITEM_MIDDLE_VERTICAL_MARGIN = 4

        fun create(
            parent: ViewGroup,
            listener: EventListener?
        ): ShortcutsViewHolder = ShortcutsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_newstab_shortcuts, parent, false),
            listener
        )

    }

    val itemContainer: GridLayout = itemView.findViewById<GridLayout>(R.id.newstab_stream_shortcuts_container)
        .apply {
            alignmentMode = GridLayout.ALIGN_BOUNDS
        }

    fun bindView(item: StreamAdapterItem.Shortcuts) {

        itemContainer.apply {
            // Children are cleared first because a recycled holder still holds the buttons of the
            // previous item.
            removeAllViews()

            // With fewer than three items each one gets its own column, so 2 items give a single
            // row of two buttons.
            columnCount = min(item.items.size, COLUMN_COUNT)
            // Ceiling division: 5 items over 3 columns give 5/3 = 1, plus 1 for the remainder, so
            // 2 rows.
            rowCount = item.items.size / columnCount + if (item.items.size % columnCount > 0) 1 else 0

            item.items.forEachIndexed { index, shortcutsItem ->
                val params = GridLayout.LayoutParams().apply {
                    // Zero width combined with the column weight of 1f below makes the columns
                    // share the grid width equally instead of sizing to their text.
                    width = 0
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Index 4 of 5 items lands at row 4/3 = 1 and column 4%3 = 1.
                    val row = index / columnCount
                    val col = index % columnCount
                    rowSpec = GridLayout.spec(row)
                    columnSpec = GridLayout.spec(col, GridLayout.FILL, 1f)
                    // Outer edges get no margin, so only the gaps between rows carry the vertical
                    // spacing.
                    topMargin = if (row == 0) 0.dpInt else ITEM_MIDDLE_VERTICAL_MARGIN.dpInt
                    bottomMargin = if (row == rowCount - 1) 0.dpInt else ITEM_MIDDLE_VERTICAL_MARGIN.dpInt
                    // each side of a column takes half of the horizontal gap
                    leftMargin = if (col == 0) 0.dpInt else (ITEM_MIDDLE_HORIZONTAL_MARGIN / 2).dpInt
                    rightMargin = if (col == columnCount - 1) 0.dpInt else (ITEM_MIDDLE_HORIZONTAL_MARGIN / 2).dpInt
                    setGravity(Gravity.FILL_HORIZONTAL)
                }

                // Each button is built with this themed context so that the shortcut item style
                // sets its look.
                val contextThemeWrapper: Context = ContextThemeWrapper(itemView.context, R.style.NewsTab_Item_ShortcutItem)
                addView(
                    AppCompatButton(contextThemeWrapper, null, 0)
                        .apply {
                            text = shortcutsItem.title
                            setOnClickListener {
                                listener?.onShortcutsItemClicked(item.widgetId, index, shortcutsItem)
                            }
                        },
                    params
                )

            }
        }

    }

}
