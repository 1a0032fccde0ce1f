/*
 * Tracks whether text is minimized or maximized, exposing a boolean shortcut.
 */
package landaZo.core.domain.appenum

enum class TextMinimizedState {
    Minimized,
    Maximized;

    internal val isTextMinimized: Boolean
        get() = this == Minimized
}
