/*
 * A file-private suspend callback that takes a pair of initialization args and guidelines text. It
 * passes the text, together with the args' brand colour, to the fragment's setCommunityGuidelines.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.presentation.base.BaseInitializationArgs

private class CommunityGuidelinesHandler(
    private val fragment: ConversationFragment
) : suspend (Pair<BaseInitializationArgs, String>) -> Unit {
    override suspend fun invoke(argsAndGuidelines: Pair<BaseInitializationArgs, String>) {
        val (args, guidelines) = argsAndGuidelines
        fragment.setCommunityGuidelines(guidelines, args.configBrandColor)
    }
}
