/*
 * Listener that is told the new height, as an Int, after it changes.
 */
package landaZo.common.internal.callbacks

interface SpotLayoutListener {
    fun heightDidChange(height: Int)
}
