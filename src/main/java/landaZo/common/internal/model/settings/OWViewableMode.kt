/*
 * Viewable mode, plus a shortcut that is true only for INDEPENDENT.
 */
package landaZo.common.internal.model.settings

enum class OWViewableMode {
    INDEPENDENT, PART_OF_FLOW;

    val isIndependent: Boolean get() = this == INDEPENDENT
}
