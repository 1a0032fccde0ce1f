/*
 * Returns the view model's translation text overrides, keyed by override kind, each time it is
 * called; the map may be null.
 */
package landaZo.core.presentation.flow.conversation.fragments

import landaZo.core.domain.model.TranslationTextOverrides

internal class TranslationTextOverridesProvider(
    private val fragment: ConversationFragment
) : () -> Map<TranslationTextOverrides, String>? {
    override fun invoke(): Map<TranslationTextOverrides, String>? =
        fragment.viewModel.outputs.translationTextOverrides
}
