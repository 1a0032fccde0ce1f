/*
 * Hands out the view model's translation text overrides, a map from override key to text, passing
 * null through.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.TranslationTextOverrides

internal class TranslationOverridesProvider(private val conversationFragment: ConversationFragment) : () -> Map<TranslationTextOverrides, String>? {
    override fun invoke(): Map<TranslationTextOverrides, String>? {
        return conversationFragment.viewModel.translationTextOverrides
    }
}
