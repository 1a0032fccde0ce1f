/*
 * Where the locale comes from: the device, the server config, or a given java.util.Locale.
 */
package landaZo.common.api.model.localization

import java.util.Locale

sealed class OWLocaleStrategy {
    data object Device : OWLocaleStrategy()
    data object ServerConfig : OWLocaleStrategy()
    data class Custom(val locale: Locale) : OWLocaleStrategy()
}
