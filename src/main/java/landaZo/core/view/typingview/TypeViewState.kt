/*
 * Whether the typing view is to be shown or hidden.
 */
package landaZo.core.view.typingview

enum class TypeViewState {
    SHOW, HIDE,
}
