package landaZo.core.android.configuration

import landaZo.common.api.model.AdditionalConfiguration

/**
 * Process-wide holder of the additional configuration flags. setConfigurations replaces the whole
 * list, and each query checks membership, so both return false until flags are set.
 */
object AdditionalConfigurationProvider {
    private var configurations: List<AdditionalConfiguration> = emptyList()

    fun setConfigurations(configurations: List<AdditionalConfiguration>) {
        this.configurations = configurations
    }

    fun shouldSuppressFinmbFilter(): Boolean =
        configurations.contains(AdditionalConfiguration.SUPPRESS_FINMB_FILTER)

    fun shouldUseEncryptedSharedPreferences(): Boolean =
        configurations.contains(AdditionalConfiguration.USE_ENCRYPTED_SHARED_PREFERENCES)
}
