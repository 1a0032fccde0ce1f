/*
 * Runs when initialization args arrive. It builds the adapter, initializes the fragment's views,
 * applies the conversation config, brand colour and publisher name, and finally starts observing
 * live data.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.presentation.base.BaseInitializationArgs

internal class InitializationCompletedHandler(
    private val fragment: ConversationFragment
) : Function1<BaseInitializationArgs, Unit> {
    override fun invoke(args: BaseInitializationArgs) {
        // initAdapter runs before every conversationAdapter call below. requireContext throws
        // IllegalStateException if the fragment is not attached.
        fragment.initAdapter(fragment.requireContext())
        fragment.init(fragment.requireContext(), fragment.binding)
        fragment.conversationAdapter.setConversationConfig(args.config.conversationConfig)
        fragment.applyBrandColor(args.configBrandColor)
        fragment.conversationAdapter.setPublisherName(args.publisherName)
        fragment.setupSpotName(args.publisherName)
        // Observation starts last, after the adapter and config are set up. requireActivity also
        // throws if the fragment is detached.
        fragment.observeLiveData(fragment.requireActivity(), fragment.binding)
    }
}
