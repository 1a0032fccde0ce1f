/*
 * Button-only mode: off, on, or on with a title.
 */
package landaZo.common.internal.model

enum class SpotButtonOnlyMode {
    DISABLE, ENABLE, ENABLE_WITH_TITLE,
}
