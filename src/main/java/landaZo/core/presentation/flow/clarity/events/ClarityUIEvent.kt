/*
 * UI events for clicks on the clarity screen's close button, community guidelines link and appeal
 * text.
 */
package landaZo.core.presentation.flow.clarity.events

import landaZo.core.sample.ui.UIEvent

internal sealed class ClarityUIEvent : UIEvent {
    data object OnCloseButtonClicked : ClarityUIEvent()
    data object OnCommunityGuideLinesClicked : ClarityUIEvent()
    data object OnAppealTextClicked : ClarityUIEvent()
}
