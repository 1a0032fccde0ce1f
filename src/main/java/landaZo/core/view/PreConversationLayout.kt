/*
 * Reports, on scroll events, when the layout first appears on screen, then each later time it
 * enters or leaves view. It also reports its height to a layout listener after every layout.
 * Visibility is checked with getGlobalVisibleRect in a scroll-changed listener added at
 * construction. onDestroyView drops both listeners and removes that scroll listener from the view
 * tree observer.
 */
package landaZo.core.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

import landaZo.common.internal.callbacks.SpotLayoutListener

class PreConversationLayout @JvmOverloads constructor(
  context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attr, defStyleAttr) {

  /**
   * hasBeenVisible gates the one-time first-visible callback; preConversationShown tracks whether
   * the layout is currently on screen.
   */
  private var hasBeenVisible = false
  private var preConversationShown: Boolean = false

  private var visibilityListener: PreConversationVisibilityListener? = null
  private var layoutListener: SpotLayoutListener? = null

  private val scrollChangedListener: ViewTreeObserver.OnScrollChangedListener

  init {
    scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
      // The first visible check fires only the first-time callback, not
      // onPreConversationBecameVisible as well.
      if (!hasBeenVisible && getGlobalVisibleRect(Rect())) {
        visibilityListener?.onPreConversationFirstTimeVisible()
        hasBeenVisible = getGlobalVisibleRect(Rect())
        preConversationShown = getGlobalVisibleRect(Rect())
      } else if (!preConversationShown && getGlobalVisibleRect(Rect())) {
        visibilityListener?.onPreConversationBecameVisible()
        preConversationShown = getGlobalVisibleRect(Rect())
      } else if (preConversationShown && !getGlobalVisibleRect(Rect())) {
        visibilityListener?.onPreConversationBecomeInvisible()
          preConversationShown = getGlobalVisibleRect(Rect())
      }
    }
    viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
  }

  fun onDestroyView() {
    visibilityListener = null
    layoutListener = null
    viewTreeObserver.removeOnScrollChangedListener(scrollChangedListener)
  }

  fun onFirstTimeVisibleForUserListener(listener: PreConversationVisibilityListener) {
    visibilityListener = listener
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // Runs on every layout pass, whether or not the size changed.
    layoutListener?.heightDidChange(height)
  }

  fun registerSpotLayoutListener(listener: SpotLayoutListener) {
    layoutListener = listener
  }

  val isPreConversationShown: Boolean
    get() = preConversationShown
}
