/*
 * Applies a brand color to the conversation screen: the color goes to the fragment's adapter when
 * one exists, then the write-comment and retry buttons in the fragment's view are recolored with
 * it.
 */
package landaZo.core.presentation.flow.conversation

import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import landaZo.core.R
import landaZo.core.view.changeButtonColorDynamically

internal class BrandColorObserver(private val conversationFragment: ConversationFragment) : (Int) -> Unit {
    override fun invoke(it: Int) {
        conversationFragment.adapter?.addBrandColor(it)
        // requireView throws when the fragment has no view, so this must only run while the view
        // exists.
        conversationFragment.requireView().findViewById<Button>(R.id.btnWriteComment)
                .changeButtonColorDynamically(it)
        conversationFragment.requireView().findViewById<AppCompatButton>(R.id.btnRetry)
                .changeButtonColorDynamically(it)
    }
}
