/*
 * Three toolbar choices, one of which follows the brand colour.
 */
package landaZo.core.domain.appenum

enum class ToolbarType {
    DEFAULT, DEPEND_ON_BRAND_COLOUR, NONE,
}
