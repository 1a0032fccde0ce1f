/*
 * Stores the list of additional configuration flags in one lazily created instance for the whole
 * process, and answers each feature query by checking whether its flag is in that list. Before
 * setConfigurations is called, every query returns false.
 */
package landaZo.core.android.configuration

import landaZo.common.api.model.AdditionalConfiguration

internal abstract class AdditionalConfigurationImpl: AdditionalConfigurationProvider {

    private var configurations: List<AdditionalConfiguration> = listOf()

    override fun setConfigurations(configurations: List<AdditionalConfiguration>) {
        this.configurations = configurations
    }

    override fun shouldSuppressFinmbFilter() =
        configurations.contains(AdditionalConfiguration.SUPPRESS_FINMB_FILTER)

    override fun shouldUseEncryptedSharedPreferences() =
        configurations.contains(AdditionalConfiguration.USE_ENCRYPTED_SHARED_PREFERENCES)

    companion object {
        // The class is abstract, so the single instance is an empty anonymous subclass, which lazy
        // creates on first access to instance.
        private val instanceLazy = lazy { object : AdditionalConfigurationImpl() {} }

        val instance: AdditionalConfigurationImpl
            get() = instanceLazy.value
    }
}
