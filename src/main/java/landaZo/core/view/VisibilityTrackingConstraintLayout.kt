/*
 * Tracks whether this layout is visible on screen and reports changes to a ViewVisibilityListener.
 * setLayoutVisibilityListener registers the same check for both scroll and global-layout events,
 * scoped to a lifecycle owner. Each check measures the global visible rectangle and updates shared
 * flags. hasBeenVisible separates the first appearance from later ones, and viewShown holds the
 * last reported state so each change is reported once.
 */
package landaZo.core.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import landaZo.common.internal.callbacks.SpotLayoutListener

internal class VisibilityTrackingConstraintLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private var viewVisibilityListener: ViewVisibilityListener? = null
    private val visibleRect = Rect()
    private var viewShown = false
    /**
     * Only ever set to true, so onViewFirstTimeVisible fires at most once per instance.
     */
    private var hasBeenVisible = false
    val isViewShown: Boolean
        get() = viewShown
    /**
     * Holds the raw result of the latest check, while isViewShown reflects the last state reported
     * to the listener.
     */
    var isShowing = false
        private set

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    fun registerSpotLayoutListener(listener: SpotLayoutListener) {}

    fun setLayoutVisibilityListener(
        lifecycleOwner: LifecycleOwner,
        listener: ViewVisibilityListener
    ) {
        viewVisibilityListener = listener
        addLifecycleAwareViewTreeObserverListener(
            lifecycleOwner,
            ListenerType.Scroll
        ) {
            // getGlobalVisibleRect returns false when no part of the view is on screen. It also
            // fills visibleRect, which is reused across events.
            isShowing = this.getGlobalVisibleRect(visibleRect)
            // Example: the first visible check reports first-time visible; a later hidden check
            // reports invisible; visible again reports became visible. Repeated checks in an
            // unchanged state match no branch.
            when {
                !hasBeenVisible && this.isShowing -> {
                    viewVisibilityListener?.onViewFirstTimeVisible()
                    hasBeenVisible = true
                    viewShown = true
                }
                !viewShown && this.isShowing -> {
                    viewVisibilityListener?.onViewBecameVisible()
                    viewShown = true
                }
                viewShown && !this.isShowing -> {
                    viewVisibilityListener?.onViewBecomeInvisible()
                    viewShown = false
                }
            }
        }
        addLifecycleAwareViewTreeObserverListener(
            lifecycleOwner,
            ListenerType.Global
        ) {
            isShowing = this.getGlobalVisibleRect(visibleRect)
            when {
                !hasBeenVisible && this.isShowing -> {
                    viewVisibilityListener?.onViewFirstTimeVisible()
                    hasBeenVisible = true
                    viewShown = true
                }
                !viewShown && this.isShowing -> {
                    viewVisibilityListener?.onViewBecameVisible()
                    viewShown = true
                }
                viewShown && !this.isShowing -> {
                    viewVisibilityListener?.onViewBecomeInvisible()
                    viewShown = false
                }
            }
        }
    }

    /**
     * Only clears the callback reference; the registered checks keep updating the flags, but their
     * listener calls do nothing through the safe call.
     */
    fun unregisterListeners() {
        viewVisibilityListener = null
    }
}
