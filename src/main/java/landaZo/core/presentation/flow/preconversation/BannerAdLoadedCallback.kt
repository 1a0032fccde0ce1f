/*
 * Wraps a no-argument action and runs it each time this callback is invoked.
 */
package landaZo.core.presentation.flow.preconversation

internal class BannerAdLoadedCallback(
    private val onLoaded: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onLoaded()
    }
}
