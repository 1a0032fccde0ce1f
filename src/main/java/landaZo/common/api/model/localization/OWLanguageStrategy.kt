/*
 * Where texts take their language from: the device, the server config, or one fixed supported
 * language.
 */
package landaZo.common.api.model.localization

sealed class OWLanguageStrategy {
    data object Device : OWLanguageStrategy()
    data object ServerConfig : OWLanguageStrategy()
    data class Custom(val language: OWSupportedLanguage) : OWLanguageStrategy()
}
