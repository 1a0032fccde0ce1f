/*
 * Draws the theme's separator, or a light default, along the bottom edge of each visible child of
 * a RecyclerView. It adds no item offsets, so each separator overlaps the bottom of its item. When
 * the list clips to padding, separators are inset by the horizontal margin on each side and
 * clipped to the padded area; otherwise they span the full width.
 */
package landaZo.core.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import landaZo.core.R

import kotlin.math.roundToInt

class PreConversationItemDecorator(context: Context) : RecyclerView.ItemDecoration() {

  private val tempRect = Rect()

  private val startMargin: Int
  private val endMargin: Int
  private val separator: Drawable?

  init {
    startMargin = context.resources.getDimensionPixelSize(R.dimen.landazo_core_activity_horizontal_margin)
    endMargin = context.resources.getDimensionPixelSize(R.dimen.landazo_core_activity_horizontal_margin)
    var value = TypedValue()
    if (context.theme.resolveAttribute(R.attr.landazo_core_pre_conv_item_separator, value, true)) {
      separator = ContextCompat.getDrawable(context, value.resourceId)
    } else {
      separator = ContextCompat.getDrawable(context, R.drawable.landazo_core_separator_light_pre_conversation_items)
    }
  }

  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    if (separator == null) return

    canvas.save()
    val start: Int
    val end: Int

    if (parent.clipToPadding) {
      // For example, width 1080, padding 0 and margin 48 give a separator from 48 to 1032.
      start = parent.paddingLeft + startMargin
      end = parent.width - parent.paddingRight - endMargin
      canvas.clipRect(start, parent.paddingTop, end, parent.height - parent.paddingBottom)
    } else {
      start = 0
      end = parent.width
    }

    val childCount = parent.childCount
    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      parent.getDecoratedBoundsWithMargins(child, tempRect)
      // Adding translationY keeps the separator with a child that is animating.
      val bottom = tempRect.bottom + child.translationY.roundToInt()
      val top = bottom - separator.intrinsicHeight
      separator.setBounds(start, top, end, bottom)
      separator.draw(canvas)
    }

    canvas.restore()
  }
}
