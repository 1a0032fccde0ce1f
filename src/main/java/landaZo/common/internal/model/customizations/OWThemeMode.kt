/*
 * Two theme modes, light and dark, inside the internal customization model.
 */
package landaZo.common.internal.model.customizations

enum class OWThemeMode {
    LIGHT, DARK,
}
