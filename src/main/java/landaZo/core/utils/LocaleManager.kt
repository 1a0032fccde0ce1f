/*
 * Builds a Context whose configuration carries a locale picked by two strategies, one for the
 * region and one for the language. It also saves locale strings to shared preferences. init copies
 * both strategies from OWManager, and until it runs both stay Device. createConfigurationContext
 * applies the locale strategy first, then builds the language on top of the region that step left
 * in currentLocale, so the two when blocks must keep that order. Each applied locale also becomes
 * the JVM default.
 */
package landaZo.core.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale
import landaZo.common.api.OWManager
import landaZo.common.api.model.localization.OWLanguageStrategy
import landaZo.common.api.model.localization.OWLocaleStrategy
import landaZo.core.android.preferences.SharedPreferencesManager
import landaZo.core.data.source.preferences.SharedPreferencesProvider

internal object LocaleManager {
    private var localeStrategy: OWLocaleStrategy = OWLocaleStrategy.Device
    private var languageStrategy: OWLanguageStrategy = OWLanguageStrategy.Device
    /**
     * Captured once, when the object is first used, so later applyLocale calls that change the
     * default do not change it.
     */
    private var deviceLocale: Locale = Locale.getDefault()
    private var currentLocale: Locale = Locale.US

    fun saveLocaleToSharedPreferences(
        context: Context,
        locale: Locale
    ) {
        SharedPreferencesManager.getInstance(context)
            .saveSpotLocale(locale.toString())
    }

    fun saveLocaleToSharedPreferences(
        sharedPreferencesProvider: SharedPreferencesProvider,
        locale: Locale
    ) {
        sharedPreferencesProvider.saveSpotLocale(locale.toString())
    }

    /**
     * Keeps currentLocale and the process-wide default in step; the language step reads
     * currentLocale.country, so it depends on this write.
     */
    private fun applyLocale(locale: Locale) {
        currentLocale = locale
        Locale.setDefault(locale)
    }

    fun createConfigurationContext(context: Context): Context {
        when (localeStrategy) {
            OWLocaleStrategy.Device -> applyLocale(Locale.getDefault())

            OWLocaleStrategy.ServerConfig -> {
                val spotLocale = SharedPreferencesManager.getInstance(context).getSpotLocale()
                // Saved values come from Locale.toString and use underscores, e.g. "en_US", while
                // forLanguageTag needs "en-US".
                val locale = Locale.forLanguageTag(spotLocale.replace("_", "-"))
                applyLocale(locale)
            }

            is OWLocaleStrategy.Custom -> {
                applyLocale((localeStrategy as OWLocaleStrategy.Custom).locale)
            }
        }
        when (languageStrategy) {
            OWLanguageStrategy.Device -> {
                // Keeps the region from the first step and swaps in the language; e.g. a Custom
                // locale fr_CA with an English device gives en_CA.
                applyLocale(Locale(deviceLocale.language, currentLocale.country))
            }

            OWLanguageStrategy.ServerConfig -> {
                val spotLocale = SharedPreferencesManager.getInstance(context).getSpotLocale()
                val locale = Locale.forLanguageTag(spotLocale.replace("_", "-"))
                applyLocale(Locale(locale.language, currentLocale.country))
            }

            is OWLanguageStrategy.Custom -> {
                applyLocale(
                    Locale(
                        (languageStrategy as OWLanguageStrategy.Custom).language.lang,
                        currentLocale.country
                    )
                )
            }
        }
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(currentLocale)
        return context.createConfigurationContext(configuration)
    }

    fun init(owManager: OWManager) {
        languageStrategy = owManager.helpers.languageStrategy
        localeStrategy = owManager.helpers.localeStrategy
    }
}
