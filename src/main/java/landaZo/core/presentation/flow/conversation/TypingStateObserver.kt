/*
 * Moves the real-time typing layout in and out following the typing state. SHOW animates its Y
 * from the add-comment bar's Y to a point just above that bar. Every other state moves it back to
 * the bar's Y. Nothing happens without a real-time controller.
 */
package landaZo.core.presentation.flow.conversation

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import landaZo.core.R
import landaZo.core.view.typingview.RealTimeLayout
import landaZo.core.view.typingview.TypeViewState

internal class TypingStateObserver(private val conversationFragment: ConversationFragment) : (TypeViewState) -> Unit {
    override fun invoke(state: TypeViewState) {
        when (state) {
            TypeViewState.SHOW -> {
                // The target Y is the bar's Y minus 85% of the layout's height. For example, a bar
                // at 1000 px and a layout 100 px tall give 915, which leaves the layout's bottom
                // 15 px below the bar's top.
                conversationFragment.realTimeController
                        ?.showLayout(View.Y, conversationFragment.requireView().findViewById<ConstraintLayout>(R.id.clConvAddComment).y,
                                conversationFragment.requireView().findViewById<ConstraintLayout>(R.id.clConvAddComment).y
                                        .minus(conversationFragment.requireView().findViewById<RealTimeLayout>(R.id.llRealtimeLayout).height
                                                .times(0.85f)))
            }
            else -> {
                conversationFragment.realTimeController?.hideLayout(View.Y,
                        conversationFragment.requireView().findViewById<ConstraintLayout>(R.id.clConvAddComment).y)
            }
        }
    }
}
