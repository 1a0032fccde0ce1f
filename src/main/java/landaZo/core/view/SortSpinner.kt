/*
 * Keeps a SortingArrayAdapter's selectedPosition in step with the spinner's selection, and reports
 * the dropdown opening and closing to a registered listener. Opening is flagged in performClick;
 * closing is inferred when the window regains focus while that flag is set. Events go only to a
 * listener set through setSpinnerEventsListener, and are dropped while none is set.
 */
package landaZo.core.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SpinnerAdapter
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatSpinner
import landaZo.core.presentation.flow.conversation.adapters.SortingArrayAdapter

class SortSpinner @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = R.attr.spinnerStyle
) : AppCompatSpinner(context, attributeSet, defStyleAttr) {

    private var eventsListener: OnSpinnerEventsListener? = null
    /**
     * True from a click until the next regain of window focus, so each open is matched by at most
     * one close report.
     */
    private var opened = false

    override fun setSelection(position: Int) {
        super.setSelection(position)
        // Other adapter types still take the selection; only the mirroring into the adapter is
        // skipped.
        val adapter = adapter as? SortingArrayAdapter ?: return
        adapter.selectedPosition = position
    }

    override fun setSelection(position: Int, animate: Boolean) {
        super.setSelection(position, animate)
        // Same mirroring as the single-argument overload, so either call path keeps the adapter in
        // step.
        val adapter = adapter as? SortingArrayAdapter ?: return
        adapter.selectedPosition = position
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        // Regaining window focus after opening means the dropdown was dismissed
        if (opened && hasWindowFocus) {
            opened = false
            eventsListener?.onSpinnerClosed()
        }
    }

    override fun performClick(): Boolean {
        // Set before the listener and the dropdown run, so the next focus regain is paired with
        // this open.
        opened = true
        eventsListener?.onSpinnerOpened(this)
        return super.performClick()
    }

    fun setSpinnerEventsListener(onSpinnerEventsListener: OnSpinnerEventsListener) {
        eventsListener = onSpinnerEventsListener
    }
}
