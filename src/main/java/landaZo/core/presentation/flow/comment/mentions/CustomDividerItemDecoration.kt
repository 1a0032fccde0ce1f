/*
 * Draws a drawable resource as a horizontal divider under each visible child of a RecyclerView
 * except the last, spanning the list's width inside its left and right padding.
 */
package landaZo.core.presentation.flow.comment.mentions

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

internal class CustomDividerItemDecoration(context: Context, dividerResId: Int) : RecyclerView.ItemDecoration() {

  private val drawable: Drawable? = ContextCompat.getDrawable(context, dividerResId)

  override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val childCount = parent.childCount

    // No divider is drawn below the last child
    for (i in 0 until childCount - 1) {
      if (i != childCount) {
        val child: View = parent.getChildAt(i)

        val params = child.layoutParams as RecyclerView.LayoutParams

        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // The divider starts just below the child's bottom margin; for example, a child bottom of
        // 100 with a margin of 8 puts it at 108, and it extends downward by the drawable's
        // intrinsic height.
        val top = child.bottom + params.bottomMargin
        val bottom = top + (drawable?.intrinsicHeight ?: 0)

        // With no drawable, nothing is drawn at all.
        drawable?.setBounds(left, top, right, bottom)
        drawable?.draw(c)
      }
    }
  }
}
