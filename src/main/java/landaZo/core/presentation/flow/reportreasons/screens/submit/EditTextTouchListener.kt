/*
 * Relays a press on the view to the submit fragment's view model as an OnEditTextClick event.
 */
package landaZo.core.presentation.flow.reportreasons.screens.submit

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.View

internal class EditTextTouchListener(
    private val fragment: ReportReasonsSubmitFragment
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        fragment.apply {
            if (event.action == ACTION_DOWN) {
                viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnEditTextClick)
            }
            // Every touch is consumed, so the view's own touch handling never runs.
            return true
        }
    }
}
