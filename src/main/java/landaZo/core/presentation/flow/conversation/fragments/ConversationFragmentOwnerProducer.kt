/*
 * Wraps an owner-returning lambda in a named class; every invoke calls that lambda again without
 * caching.
 */
package landaZo.core.presentation.flow.conversation.fragments

import androidx.lifecycle.ViewModelStoreOwner

internal class ConversationFragmentOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
