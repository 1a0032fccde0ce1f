package com.yahoo.mobile.client.android.abu.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Scrolls the RecyclerView to the top using smooth scroller
 */
fun RecyclerView.backToTop() {
  // Layout managers that are not LinearLayoutManager are ignored.
  val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return
  val smoothScroller = object : LinearSmoothScroller(context) {
    // Divides the speed by offset/3000 using integer division, never by less than 1. At an offset
    // of 9000px the divisor is 3 and the scroll runs three times faster. Below 6000px the speed is
    // unchanged.
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
      // This is a hack to make it more confident to scroll back constantly to top, without the
      // case of having long way is shorten by its velocity.
      return super.calculateSpeedPerPixel(displayMetrics) /
          max(computeVerticalScrollOffset() / 3000, 1)
    }
  }
  smoothScroller.targetPosition = 0
  linearLayoutManager.startSmoothScroll(smoothScroller)
}

/**
 * Get the view at given index. If index is not in valid range, return null.
 */
fun ViewGroup.getOrNull(index: Int): View? {
  return if (index >= 0 && index < childCount) {
    get(index)
  } else {
    null
  }
}

fun ViewGroup.findChild(condition: (View) -> Boolean): View? {
  for (childIndex in 0 until childCount) {
    val child = getChildAt(childIndex)
    if (condition(child)) return child
  }
  return null
}

@ColorInt
fun TypedArray.getColor(
  context: Context,
  @StyleableRes attr: Int,
  @StyleableRes fallbackAttrs: Array<Int>,
  @ColorInt defaultColor: Int,
): Int {
  // The primary attr is tried first, then the fallbacks in order. The first one that resolves
  // wins, otherwise defaultColor is returned.
  val colorCandidate = parseColor(context, this, attr)
        ?: fallbackAttrs.firstNotNullOfOrNull { parseColor(context, this, it) }
  return colorCandidate ?: defaultColor
}

/**
 * Returns if the [View] is "visible nicely on screen", based on the [View]'s visibility
 * and visible width and height
 */
fun View.isVisibleEnough(
  tempVisibilityRect: Rect,
  widthMinPercentage: Float,
  heightMinPercentage: Float,
): Boolean {
  if (!isViewVisible(tempVisibilityRect)) {
    return false
  }
  // The percentages are fractions of the full size. For a 200px-tall view, a heightMinPercentage
  // of 0.5 needs at least 100 visible pixels.
  return tempVisibilityRect.height() >= height * heightMinPercentage &&
      tempVisibilityRect.width() >= width * widthMinPercentage
}

/**
 * Returns if the view is attached to window, has a parent, is shown and has a visible part
 * on screen.
 *
 * @param tempVisibilityRect a view visibility rect cache, which may modify by this function.
 */
fun View.isViewVisible(tempVisibilityRect: Rect): Boolean {
  // tempVisibilityRect is only written when these checks pass.
  return if (ViewCompat.isAttachedToWindow(this) && parent != null && isShown) {
    getLocalVisibleRect(tempVisibilityRect)
  } else {
    false
  }
}

/**
 * Returns if a View contains another target View
 */
fun View.contains(target: View): Boolean {
  // Identity check, then a depth-first search through the descendants.
  if (this === target) return true
  if (this !is ViewGroup) return false
  return children.any { it.contains(target) }
}

/**
 * Returns a safe viewLifecycleOwner of the fragment on view detached.
 */
private val Fragment.viewLifecycleOwnerSafely: LifecycleOwner?
  get() = try {
    viewLifecycleOwner
  } catch (e: IllegalStateException) {
    // fragment has no view
    null
  }

/**
 * Find the [Fragment] containing the [View].
 */
fun View.findFragmentContainsSelf(): Fragment? {
  // Null when the context has no Activity or the Activity is not a FragmentActivity.
  return context.getActivity().let {
    when (it) {
      is FragmentActivity -> it.supportFragmentManager.fragments.findFragmentContainsView(this)
      else -> null
    }
  }
}

/**
 * Returns a lifecycle owner that the target [View] is subscribing.
 */
fun View.findNearestHostLifecycleOwner(): LifecycleOwner? {
  val fragment = findFragmentContainsSelf()
  // Order of preference: the fragment's view lifecycle, then the fragment, then the Activity.
  return fragment?.viewLifecycleOwnerSafely
    ?: fragment
    ?: context.getActivity() as? LifecycleOwner
}

@SuppressLint("ResourceType")
@ColorInt
private fun parseColor(context: Context, typedArray: TypedArray, @StyleableRes attr: Int): Int? =
  try {
    // Tries an inline color first, then a color resource id. Any exception gives null, so the
    // caller moves on to the next attribute.
    typedArray.getColor(attr, -1)
          .takeIf { it != -1 || typedArray.getColor(attr, 0) == -1 } // if attr is color int
          ?: typedArray.getResourceId(attr, -1)
            .takeIf { it != -1 }
            ?.let { color -> ContextCompat.getColor(context, color) } // if attr is color res
  } catch (e: Exception) {
    null
  }

private fun List<Fragment>.findFragmentContainsView(targetChild: View): Fragment? {
  for (fragment in this) {
    val view = fragment.view
    if (view != null && view.contains(targetChild)) {
      // Recurses into child fragments so the innermost containing fragment is returned. Only the
      // first matching top-level fragment is searched.
      return fragment.childFragmentManager.fragments.findFragmentContainsView(targetChild) ?: fragment
    }
  }
  return null
}
