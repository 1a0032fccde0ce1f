/*
 * For each initialization args value, sets the adapter's publisher name and applies the configured
 * brand color to the layout.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.presentation.base.BaseInitializationArgs

internal class InitializationArgsObserver(
    private val fragment: PreConversationFragment,
    private val binding: LandazoCorePreconversationRegularBinding
) : (BaseInitializationArgs) -> Unit {
    override fun invoke(args: BaseInitializationArgs) {
        // If the adapter is null, the name is skipped, but the brand color below is still applied.
        fragment.conversationAdapter?.setPublisherName(args.publisherName)
        fragment.applyBrandColor(binding, args.configBrandColor)
    }
}
