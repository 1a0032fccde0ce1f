/*
 * Pairs a menu title with a no-argument callback.
 */
package landaZo.core.presentation.base

data class MenuAction(val title: String, val callback: () -> Unit)
