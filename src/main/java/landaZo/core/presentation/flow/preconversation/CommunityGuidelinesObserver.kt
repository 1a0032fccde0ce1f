/*
 * Suspending handler that splits each pair into initialization args and optional community
 * guidelines text, then passes the text to the fragment with the args' brand color and the
 * binding.
 */
package landaZo.core.presentation.flow.preconversation

import landaZo.core.databinding.LandazoCorePreconversationRegularBinding
import landaZo.core.presentation.base.BaseInitializationArgs

internal class CommunityGuidelinesObserver(
    private val fragment: PreConversationFragment,
    private val binding: LandazoCorePreconversationRegularBinding
) : suspend (Pair<BaseInitializationArgs, String?>) -> Unit {
    override suspend fun invoke(pair: Pair<BaseInitializationArgs, String?>) {
        // The guidelines text may be null and is passed on unchanged.
        val (args, communityGuidelines) = pair
        fragment.setCommunityGuidelines(communityGuidelines, args.configBrandColor, binding)
    }
}
