/*
 * Spaces conversation list items and draws separators under some of them, choosing by the
 * adapter's view-type numbers. getItemOffsets gives view types 0 and 4 no space, type 2 only the
 * bottom offset, and every other type both offsets. onDraw draws the theme's separator, or a light
 * default, over each visible child's bottom edge. It skips the last item, type 0 items, and any
 * item followed by type 0, 2 or 4.
 */
package landaZo.core.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import landaZo.core.R

import kotlin.math.roundToInt

class ConversationItemDecorator(context: Context) : RecyclerView.ItemDecoration() {

  private val tempRect = Rect()

  private val bottomOffset: Int
  private val topOffset: Int
  private val separator: Drawable?

  init {
    bottomOffset = context.resources.getDimensionPixelSize(R.dimen.landazo_core_comment_top_margin)
    // Both offsets read the same top-margin dimension.
    topOffset = context.resources.getDimensionPixelSize(R.dimen.landazo_core_comment_top_margin)
    var value = TypedValue()
    // With resolveRefs true, a theme that sets the attribute yields the drawable's resource id.
    if (context.theme.resolveAttribute(R.attr.landazo_core_conv_item_separator, value, true)) {
      separator = ContextCompat.getDrawable(context, value.resourceId)
    } else {
      separator = ContextCompat.getDrawable(context, R.drawable.landazo_core_separator_light_conversation_items)
    }
  }

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    val viewType = parent.adapter?.getItemViewType(position)
    if (viewType == 4 || viewType == 0) {
      outRect.set(0, 0, 0, 0)
    } else {
      val top = if (viewType == 2) 0 else topOffset
      outRect.set(0, top, 0, bottomOffset)
    }
  }

  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    if (separator == null) return

    canvas.save()
    val start: Int
    val end: Int

    // With clipToPadding, separators span and are clipped to the padded area; otherwise they span
    // the full width.
    if (parent.clipToPadding) {
      start = parent.paddingLeft
      end = parent.width - parent.paddingRight
      canvas.clipRect(start, parent.paddingTop, end, parent.height - parent.paddingBottom)
    } else {
      start = 0
      end = parent.width
    }

    val childCount = parent.childCount
    val itemCount = parent.adapter?.itemCount ?: 0

    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      val position = parent.getChildAdapterPosition(child)
      val itemType = parent.adapter?.getItemViewType(position)
      val nextType = parent.adapter?.getItemViewType(position + 1)
      if (position == itemCount - 1) continue

      if (itemType == 0) continue

      if (nextType == 2 || nextType == 0 || nextType == 4) continue

      parent.getDecoratedBoundsWithMargins(child, tempRect)
      // Adding translationY keeps the separator on an animating child; the separator fills the
      // last intrinsicHeight pixels of the decorated bounds, so a bottom of 500 and a height of 2
      // draw rows 498 to 500.
      val bottom = tempRect.bottom + child.translationY.roundToInt()
      val top = bottom - separator.intrinsicHeight
      separator.setBounds(start, top, end, bottom)
      separator.draw(canvas)
    }

    canvas.restore()
  }
}
