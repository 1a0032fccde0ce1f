/*
 * Names two kinds of listener, global and scroll, as enum constants.
 */
package landaZo.core.view

enum class ListenerType {
    Global, Scroll,
}
