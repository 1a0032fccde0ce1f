/*
 * Passes each emitted Config unchanged to the view model's setupConfiguration.
 */
package landaZo.core.presentation.flow.conversation

import landaZo.core.domain.model.config.Config

internal class ConfigObserver(private val fragment: ConversationFragment) :
    (Config) -> Unit {
    override fun invoke(it: Config) {
        fragment.viewModel.setupConfiguration(it)
    }
}
