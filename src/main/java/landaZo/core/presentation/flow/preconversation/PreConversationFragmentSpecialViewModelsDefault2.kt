package landaZo.core.presentation.flow.preconversation

import androidx.lifecycle.ViewModelStoreOwner

class `PreConversationFragmentViewModels$default$2`(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // Throws ClassCastException unless the producer returns a ViewModelStoreOwner.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
