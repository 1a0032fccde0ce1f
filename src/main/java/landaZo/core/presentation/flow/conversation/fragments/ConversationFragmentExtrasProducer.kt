/*
 * Supplies CreationExtras for a view model lookup, preferring a caller-given producer and
 * otherwise asking the lazily resolved owner for its defaults.
 */
package landaZo.core.presentation.flow.conversation.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ConversationFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when no producer is given; an owner without default
        // extras yields CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value
                .let {
                    if (it is HasDefaultViewModelProviderFactory) {
                        it.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                })
    }
}
