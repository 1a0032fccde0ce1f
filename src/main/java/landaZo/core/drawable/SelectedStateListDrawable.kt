package landaZo.core.drawable

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * Custom StateListDrawable which always returns true for isStateful and applies the
 * selection color as a color filter while the enabled state is set.
 */
internal class SelectedStateListDrawable(
    drawable: Drawable,
    private val selectionColor: Int
) : StateListDrawable() {
    init {
        // The same drawable is used for the enabled state and for the empty catch-all state. Only
        // the color filter changes between them.
        addState(intArrayOf(android.R.attr.state_enabled), drawable)
        addState(IntArray(0), drawable)
    }

    /**
     * Always stateful, so onStateChange runs on every state change.
     */
    override fun isStateful(): Boolean {
        return true
    }

    public override fun onStateChange(states: IntArray): Boolean {
        var enabled = false
        for (item in states) {
            if (item == android.R.attr.state_enabled) {
                enabled = true
            }
        }
        if (enabled) {
            setColorFilter(selectionColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            clearColorFilter()
        }
        return super.onStateChange(states)
    }
}
