/*
 * Hides a set of views whenever any two of the watched views overlap on screen. Each watched view
 * gets a global-layout listener that stays until the given lifecycle event (ON_DESTROY by
 * default). Every callback compares the current global visible rectangles of all the watched
 * views.
 */
package landaZo.core.view

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import landaZo.core.utils.gone

object ViewHelper {
  fun addNonIntersectingViewsListener(
    lifecycleOwner: LifecycleOwner,
    nonIntersectingViews: List<View>,
    viewsToHideOnIntersect: List<View>,
    clearOnLifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY
  ) {
    for (view in nonIntersectingViews) {
      view.addLifecycleAwareViewTreeObserverListener(lifecycleOwner, ListenerType.Global, clearOnLifecycleEvent) {
        nonIntersectingViews.map { view ->
          Rect().apply {
            view.getGlobalVisibleRect(this)
          }
        }.let { rects ->
          if (rects.isEmpty()) return@addLifecycleAwareViewTreeObserverListener
          for (rect in rects) {
            if (rects.isEmpty()) continue
            for (rect2 in rects) {
              // The identity check skips comparing a rectangle with itself. The first overlapping
              // pair hides every view and ends the pass.
              if (rect !== rect2 && Rect.intersects(rect, rect2)) {
                viewsToHideOnIntersect.forEach {
                  it.gone()
                }
                return@addLifecycleAwareViewTreeObserverListener
              }
            }
          }
        }
      }
    }
  }
}
