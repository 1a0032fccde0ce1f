/*
 * Dispatches clicks by action code in the same way, casting the Any target per branch: code 0
 * retries playback, 1 forwards to a static BottomFragment handler with the clicked view, and any
 * other code sends a cancel event to the report-submit view model.
 */
package com.dratemex.mobile.client.android.player.ui

import android.view.View
import com.yahoo.mobile.client.android.abu.common.view.BottomFragment
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportReasonsSubmitFragment
import landaZo.core.presentation.flow.reportreasons.screens.submit.ReportSubmitUIEvent

class ControlClickListener(val target: Any,
                           val action: Int) : View.OnClickListener {
    /**
     * Forwards the click to the target based on the action code.
     */
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                val retryView = target as RetryControlView
                retryView.player?.let { player ->
                    if (player.currentMediaItem != null) {
                        player.retry()
                    }
                }
                // The view is hidden in every case, even when no retry was attempted.
                retryView.visibility = View.GONE
            }
            1 -> {
                BottomFragment.okClicked(target as BottomFragment, v)
            }
            else -> {
                (target as ReportReasonsSubmitFragment).viewModel.inputs.onUIEvent(ReportSubmitUIEvent.OnCancelBtnClicked)
            }
        }
    }
}
