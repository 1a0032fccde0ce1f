/*
 * Two kinds of real-time view, blitz and typing, as enum constants.
 */
package landaZo.core.view.typingview

enum class RealTimeViewType {
    BLITZ, TYPING,
}
