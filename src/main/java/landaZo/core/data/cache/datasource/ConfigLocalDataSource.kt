/*
 * Reads, saves and removes the config through shared preferences. Saving also stores the SDK
 * locale that the config carries.
 */
package landaZo.core.data.cache.datasource

import java.util.Locale
import javax.inject.Inject
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.config.Config
import landaZo.core.utils.LocaleManager

internal class ConfigLocalDataSource @Inject constructor(
    private val sharedPreferencesProvider: SharedPreferencesProvider
) {

    fun getLocalConfig(): Config? {
        return sharedPreferencesProvider.getConfig()?.let {
            Config.fromJson(it)
        }
    }

    fun saveConfigLocally(config: Config) {
        sharedPreferencesProvider.saveConfig(config)
        // The locale is saved only when mobileSdk and its locale are both non-null. Otherwise the
        // previously stored locale stays.
        config.mobileSdk?.locale?.let { sdkLocale ->
            val locale = Locale(sdkLocale)
            LocaleManager.saveLocaleToSharedPreferences(sharedPreferencesProvider, locale)
        }
    }

    /**
     * Removes only the config; the locale saved with it is left in place.
     */
    fun removeConfig() {
        sharedPreferencesProvider.removeConfig()
    }
}
