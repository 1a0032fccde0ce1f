/*
 * Keeps the config in memory and loads it from the JSON in shared preferences on the first read.
 * Each saved config is written to both places, along with a language code taken from its locale.
 */
package landaZo.core.data.cache.datasource

import javax.inject.Inject
import landaZo.core.data.source.config.ConfigDataSourceContract
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.domain.model.config.Config

internal class ConfigLocalDataSourceImpl @Inject constructor(
    private val sharedPreferences: SharedPreferencesProvider
) : ConfigDataSourceContract.Local {

    private var config: Config? = null

    /**
     * A null result is not cached, so later calls keep checking preferences until a config is
     * saved.
     */
    override fun getLocalConfig(): Config? {
        // if empty - try load from sp to cache
        if (config == null) {
            config = sharedPreferences.getConfig()?.let { Config.fromJson(it) }
        }
        return config
    }

    override suspend fun saveConfigLocally(config: Config) {
        // save to cache
        this.config = config
        // save to sharedPreferences
        sharedPreferences.saveConfig(config.toJson())
        // Takes the part before the first underscore and maps iw to he: "iw_IL" saves "he" and
        // "en_US" saves "en". If mobileSdk or locale is null, nothing is saved.
        config.mobileSdk?.locale?.split("_")?.get(0)?.let {
            val restoreCode = if (it == "iw") "he" else it
            sharedPreferences.saveSpotLanguage(restoreCode)
        }
    }

    override fun removeConfig() {
        this.config = null
        sharedPreferences.removeConfig()
    }
}
