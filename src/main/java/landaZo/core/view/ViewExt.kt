/*
 * Brand-colour helpers for Button, EditText and ProgressBar backgrounds, height-animated collapse
 * and expand, margin accessors, visibility helpers, fade animations and RecyclerViews that can't
 * scroll. addLifecycleAwareViewTreeObserverListener is the one stateful helper. It attaches a
 * layout or scroll listener to the view's ViewTreeObserver and registers an OnPauseObserver, which
 * removes that listener once the chosen lifecycle event arrives.
 */
package landaZo.core.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MarginLayoutParamsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import landaZo.common.internal.ui.animation.DefaultAnimatorListener
import landaZo.core.drawable.SelectedStateListDrawable
import landaZo.core.utils.visible

/**
 * The whole background is wrapped and tinted, so every state shows the brand colour, and the view
 * gets the wrapper as its new background.
 */
fun Button.wrapWithBrandColor(brandColor: Int) {
  DrawableCompat.wrap(this.background)
    .also { DrawableCompat.setTint(it, brandColor) }
    .also { background = it }
}

fun EditText.wrapWithBrandColor(brandColor: Int) {
  val focusedShape =
    GradientDrawable().apply {
      shape = GradientDrawable.RECTANGLE
      setStroke(1, brandColor)
      cornerRadius = 6f
    }
  StateListDrawable().apply {
    addState(intArrayOf(android.R.attr.state_focused), focusedShape)
    addState(intArrayOf(), background)
    background = this
  }
}

private const val MARGIN_DEFAULT_VALUE = 0

fun View.addLifecycleAwareViewTreeObserverListener(
  lifecycleOwner: LifecycleOwner,
  listenerType: ListenerType,
  clearOnLifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_PAUSE,
  onEvent: () -> Unit
) {
  // The same listener instance is kept so clear can remove exactly what was added.
  val observer = viewTreeObserver
  val listener = when (listenerType) {
    ListenerType.Global -> GlobalLayoutListener(onEvent)
    ListenerType.Scroll -> ScrollChangedListener(onEvent)
  }

  when (listenerType) {
    ListenerType.Global -> observer.addOnGlobalLayoutListener(listener as ViewTreeObserver.OnGlobalLayoutListener)
    ListenerType.Scroll -> observer.addOnScrollChangedListener(listener as ViewTreeObserver.OnScrollChangedListener)
  }

  // The observer is read again here because the one captured at registration may no longer be
  // alive. A dead observer is skipped rather than called.
  val clear = {
    val currentObserver = viewTreeObserver
    if (currentObserver.isAlive) {
      when (listenerType) {
        ListenerType.Global -> currentObserver.removeOnGlobalLayoutListener(listener as ViewTreeObserver.OnGlobalLayoutListener)
        ListenerType.Scroll -> currentObserver.removeOnScrollChangedListener(listener as ViewTreeObserver.OnScrollChangedListener)
      }
    }
  }

  // clear runs once, on the first clearOnLifecycleEvent (ON_PAUSE by default). If that event never
  // comes, the listener stays attached.
  lifecycleOwner.lifecycle.addObserver(OnPauseObserver(clearOnLifecycleEvent, clear, lifecycleOwner))
}

/**
 * Changes button Background with the input brand color
 */
fun Button.changeButtonColorDynamically(brandColor: Int) {
  // A button without a background is left unchanged.
  val background = this.background ?: return
  val selectedDrawable = SelectedStateListDrawable(background, brandColor)
  this.background = selectedDrawable
}

/**
 * Changes ProgressBar color with the input brand color
 */
fun ProgressBar.changeProgressColorDynamically(@ColorInt brandColor: Int) {
  // Only the indeterminate drawable is tinted. SRC_IN keeps its shape and alpha but replaces its
  // colour.
  val progressDrawable = this.indeterminateDrawable ?: return
  progressDrawable.setColorFilter(brandColor, PorterDuff.Mode.SRC_IN)
}

fun View.collapse() {
  val layoutParams = this.layoutParams
    ?: return // can't get the Layout Params.

  // Animates from the current measured height down to 0, then sets GONE once the animation ends.
  val animator = ValueAnimator.ofInt(measuredHeight, 0)
  animator.addUpdateListener(CollapseAnimatorListener(this, layoutParams))
  animator.addListener(object : DefaultAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
      visibility = View.GONE
    }
  })
  animator.duration = context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
  animator.interpolator = DecelerateInterpolator()
  animator.start()
}

fun View.expand() {
  // measure view to get his height.
  val parentWidth = (parent as? View)?.width ?: 0
  // The width is fixed to the parent's width when the parent has one, and the height is unbounded,
  // so measuredHeight becomes the content's natural height.
  measure(
    View.MeasureSpec.makeMeasureSpec(
      parentWidth,
      if (parentWidth > 0) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED
    ),
    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
  )
  visible()
  // With OvershootInterpolator, a target of 200 briefly goes above 200 before settling on it.
  ValueAnimator.ofInt(1, measuredHeight).also { va ->
    va.addUpdateListener { animation ->
      layoutParams?.height = animation.animatedValue as Int
      requestLayout()
    }
    va.addListener(object : Animator.AnimatorListener {
      override fun onAnimationRepeat(animation: Animator) {
        // no-op
      }

      override fun onAnimationEnd(animation: Animator) {
        // Returning to WRAP_CONTENT afterwards lets later content changes resize the view instead
        // of keeping the last animated pixel height.
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        visibility = View.VISIBLE
      }

      override fun onAnimationStart(animation: Animator) {
        // no-op
      }

      override fun onAnimationCancel(animation: Animator) {
        // no-op
      }
    })
    va.duration = context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    va.interpolator = OvershootInterpolator()
    va.start()
  }
}

/**
 * These margin accessors read 0 and ignore writes when the layout params aren't
 * MarginLayoutParams. The setters don't request a layout, so a change shows on the next layout
 * pass.
 */
var View.marginBottom: Int
  get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: MARGIN_DEFAULT_VALUE
  set(value) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = value
  }

/**
 * MarginLayoutParamsCompat resolves start and end against the layout direction.
 */
var View.marginEnd: Int
  get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) }
    ?: MARGIN_DEFAULT_VALUE
  set(value) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.setMarginEnd(it, value) }
  }

var View.marginStart: Int
  get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) }
    ?: MARGIN_DEFAULT_VALUE
  set(value) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.setMarginStart(it, value) }
  }

var View.marginTop: Int
  get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: MARGIN_DEFAULT_VALUE
  set(value) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = value
  }

/**
 * The getter also reads INVISIBLE as false. Setting false always uses GONE.
 */
var ViewBinding.isVisible: Boolean
  get() = root.visibility == View.VISIBLE
  set(value) {
    root.visibility = if (value) View.VISIBLE else View.GONE
  }

/**
 * Returns true only when this view is VISIBLE and at least part of it lies inside the window's
 * visible area.
 */
fun View.isVisibleOnScreen(): Boolean {
  if (visibility != View.VISIBLE) return false
  val r = Rect()
  return getGlobalVisibleRect(r)
}

fun View.startAlphaAnimation(duration: Long, visibility: Int) {
  // Any value other than VISIBLE fades out. fillAfter keeps the final alpha, but the view's
  // visibility property is never changed.
  val animation = when (visibility) {
    View.VISIBLE -> AlphaAnimation(0.0f, 1.0f)
    else -> AlphaAnimation(1.0f, 0.0f)
  }
  animation.run {
    this.duration = duration
    fillAfter = true
    startAnimation(this)
  }
}

/**
 * Makes the RecyclerView static: its layout manager can't scroll, nested scrolling is disabled
 * and item animations are turned off.
 */
fun RecyclerView.staticHorizontal() {
  layoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
  }
  isNestedScrollingEnabled = false
  itemAnimator = null
}

/**
 * Same as staticHorizontal, but with a vertical layout manager.
 */
fun RecyclerView.staticVertical() {
  layoutManager = object : LinearLayoutManager(context, VERTICAL, false) {
    override fun canScrollHorizontally(): Boolean = false

    override fun canScrollVertically(): Boolean = false
  }
  isNestedScrollingEnabled = false
  itemAnimator = null
}

internal fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * The isVisible setter on ViewBinding already compiles to setVisible(ViewBinding, boolean), so
 * this function needs a different JVM name.
 */
@JvmName("setBindingVisible")
internal fun androidx.viewbinding.ViewBinding.setVisible(visible: Boolean) = root.setVisible(visible)
