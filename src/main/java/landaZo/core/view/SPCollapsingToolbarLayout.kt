/*
 * Turns collapsing-toolbar scrolling off or on by rewriting its AppBarLayout scroll flags. Both
 * methods cast the layout params, so the cast throws unless the parent is an AppBarLayout.
 */
package landaZo.core.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class SPCollapsingToolbarLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CollapsingToolbarLayout(context, attrs, defStyleAttr) {

    fun disableScroll() {
        (layoutParams as AppBarLayout.LayoutParams).apply {
            scrollFlags = 0
            // Reassigning the params makes the view request a new layout, so the change takes
            // effect.
            layoutParams = this
        }
    }

    fun enableScroll() {
        (layoutParams as AppBarLayout.LayoutParams).apply {
            scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            layoutParams = this
        }
    }

}
