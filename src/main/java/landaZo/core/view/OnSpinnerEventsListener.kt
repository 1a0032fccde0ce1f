package landaZo.core.view

import android.widget.Spinner

/**
 * Told when a [SortSpinner]'s drop-down opens and when it closes again.
 */
interface OnSpinnerEventsListener {
    fun onSpinnerOpened(spinner: Spinner)

    fun onSpinnerClosed()
}
