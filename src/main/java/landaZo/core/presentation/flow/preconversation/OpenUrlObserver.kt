package landaZo.core.presentation.flow.preconversation

import android.content.Context
import landaZo.core.utils.openURL

internal class OpenUrlObserver(
    private val fragment: PreConversationFragment
) : Function1<String, Unit> {
  public override fun invoke(url: String) {
    // Throws IllegalStateException when the fragment is detached from its context.
    val view: Context = fragment.requireContext()
    view.openURL(url)
  }
}
