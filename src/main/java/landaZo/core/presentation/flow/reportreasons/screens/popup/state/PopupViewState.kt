/*
 * The popup's two screens: the thank-you note or the cancel prompt.
 */
package landaZo.core.presentation.flow.reportreasons.screens.popup.state

enum class PopupViewState {
    THANK_YOU, CANCEL,
}
