/*
 * Animates the height of a mentions RecyclerView. With zero elements it collapses the view to zero
 * height and then hides it; otherwise it sizes the view to at most three rows plus padding and
 * expands it from zero if it was hidden. setHeightTransition attaches a decelerating update
 * listener and an optional end callback to each animator. A weak map keeps the running collapse
 * animator for each view, so that a later expand can cancel it.
 */
package landaZo.core.presentation.flow.comment.mentions

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import landaZo.core.R
import landaZo.core.utils.toPx
import java.util.WeakHashMap

const val ANIM_MENTIONS_DURATION = 200L
const val MIN_MENTIONS_VISIBLE_ITEMS: Int = 3

private fun setHeightTransition(
  animator: ValueAnimator,
  view: RecyclerView,
  function: (() -> Unit)?
) {
  animator.interpolator = DecelerateInterpolator()
  animator.duration = ANIM_MENTIONS_DURATION
  animator.addUpdateListener(
    RecyclerViewHeightAnimator(view)
  )
  animator.addListener(
    object : Animator.AnimatorListener {
      override fun onAnimationRepeat(p0: Animator) {}
      override fun onAnimationEnd(p0: Animator) {
        function?.invoke()
      }

      override fun onAnimationCancel(p0: Animator) {}
      override fun onAnimationStart(p0: Animator) {}
    }
  )
}

private fun RecyclerView.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * Weak keys let a view be collected while its entry remains; an entry is removed when its collapse
 * ends or when an expand starts.
 */
private val collapseAnimators = WeakHashMap<RecyclerView, ValueAnimator>()

internal fun RecyclerView.updateMentionsViewState(elements: Int, onVisibilityChanged: (Boolean) -> Unit = { _: Boolean -> }) {
  if (elements == 0) {
    if (isVisible()) {
      onVisibilityChanged(false)
      val initialHeight: Int = this.height
      val finalHeight = 0
      val animator = ValueAnimator.ofInt(initialHeight, finalHeight)
      collapseAnimators[this] = animator
      setHeightTransition(animator, this, {
        // Cancelling an animator also ends it, so this identity check stops a collapse that was
        // cancelled or replaced from hiding the view.
        if (collapseAnimators[this] === animator) {
          collapseAnimators.remove(this)
          visibility = View.GONE
        }
      })
      animator.start()
    }
  } else {
    // Marking the view GONE after cancelling a collapse makes the branch below expand it again
    // from zero.
    collapseAnimators.remove(this)?.let { it.cancel(); visibility = View.GONE }
    val dropDownElementHeight: Int =
      resources.getDimensionPixelSize(R.dimen.landazo_core_comment_mention_item_height)
    val layoutParams = this.layoutParams
    val visibleChildCount: Int =
      if (elements > MIN_MENTIONS_VISIBLE_ITEMS) MIN_MENTIONS_VISIBLE_ITEMS else elements.toInt()
    // For 5 elements, 3 rows are shown: three times the item height plus 12 converted to pixels.
    val height: Int = (dropDownElementHeight * visibleChildCount) + 12.toPx(context)
    layoutParams.height = height
    setLayoutParams(layoutParams)
    if (!isVisible()) {
      onVisibilityChanged(true)
      visibility = View.VISIBLE
      val animator = ValueAnimator.ofInt(0, height)
      setHeightTransition(animator, this, null)
      animator.start()
    }
  }
}
