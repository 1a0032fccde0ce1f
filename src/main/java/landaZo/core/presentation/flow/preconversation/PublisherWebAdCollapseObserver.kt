/*
 * Suspending handler that collapses the publisher web ad view and then detaches the fragment's web
 * view.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.view.collapse

internal class PublisherWebAdCollapseObserver(
    private val fragment: PreConversationFragment,
    private val binding: LandazoCorePreconversationRegularBinding
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        binding.landazoCorePublisherWebAdView.collapse()
        // The interface is removed before the reference is cleared; if the web view is already
        // null, this call is skipped.
        fragment.webView?.removeJavascriptInterface("LandaZo_Android_JS")
        fragment.webView = null
    }
}
