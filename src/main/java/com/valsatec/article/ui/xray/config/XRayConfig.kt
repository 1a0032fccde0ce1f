package com.valsatec.article.ui.xray.config

import com.valsatec.android.module.modulesdk.interfaces.IModuleSpecificConfig
import com.valsatec.article.ui.viewmodel.ArticleXRayEntityTypes

/**
 * Config class to provide XRay specific properties that are used at runtime
 *
 * @property networkConfig configuration for network calls
 * @property allowedTypes types and sub-types of entities allowed to be displayed
 * @property enabled whether XRay is enabled; requires a non-blank site
 * @property site unique site id of provider
 * @property lang language used for requests
 * @property region region used for requests
 * @property localizationEnabled feature flag for localization
 */
data class XRayConfig(
    val networkConfig: XRayNetworkConfig = XRayNetworkConfig.Builder().build(),
    val allowedTypes: Map<String, Set<String>> = DEFAULT_ALLOWED_TYPES,
    val enabled: Boolean = false,
    val site: String = "",
    val lang: String = DEFAULT_LANG,
    val region: String = DEFAULT_REGION,
    val localizationEnabled: Boolean = false,
) : IModuleSpecificConfig {
    class Builder {
        private var networkConfig: XRayNetworkConfig = XRayNetworkConfig.Builder().build()
        private var allowedTypes: Map<String, Set<String>> = DEFAULT_ALLOWED_TYPES
        private var enabled: Boolean = false
        private var site: String = ""
        private var lang: String = DEFAULT_LANG
        private var region: String = DEFAULT_REGION
        private var localizationEnabled: Boolean = false

        fun networkConfig(networkConfig: XRayNetworkConfig) = apply { this.networkConfig = networkConfig }
        fun allowedTypes(allowedTypes: Map<String, Set<String>>) = apply { this.allowedTypes = allowedTypes }
        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun lang(lang: String) = apply { this.lang = lang }
        fun region(region: String) = apply { this.region = region }
        fun localizationEnabled(localizationEnabled: Boolean) = apply {
            this.localizationEnabled = localizationEnabled
        }
        fun site(site: String) = apply {
            this.site = site
            // The site is also copied into the current network config. Calling networkConfig()
            // after site() replaces that config, and the site is not copied again.
            networkConfig.site = site
        }

        fun build(): XRayConfig {
            // Throws IllegalStateException when enabled with a blank site. When disabled, a blank
            // site is accepted.
            check(!enabled || site.isNotBlank()) { "Site cannot be blank if XRay is enabled!" }

            return XRayConfig(
                networkConfig = networkConfig,
                allowedTypes = allowedTypes.cleanAllowedTypes(),
                enabled = enabled,
                site = site,
                lang = lang.ifBlank { DEFAULT_LANG },
                region = region.ifBlank { DEFAULT_REGION },
                localizationEnabled = localizationEnabled
            )
        }

        // Trims and lowercases keys and sub-types, dropping blank keys and entries without sub-types
        private fun Map<String, Set<String>>.cleanAllowedTypes(): Map<String, Set<String>> =
            mapNotNull { (key, value) ->
                val cleanKey = key.trim().lowercase()
                // Example: {" Sports ": {" Team", ""}} becomes {"sports": {"team"}}. A key left
                // with no non-blank sub-types is dropped. Keys that only differ in case or spacing
                // collapse into one, and the later entry wins in toMap.
                val cleanValue = value
                    .map { it.trim().lowercase() }
                    .filter { it.isNotBlank() }
                    .toSet()

                if (cleanKey.isNotBlank() and cleanValue.isNotEmpty()) {
                    cleanKey to cleanValue
                } else {
                    null
                }
            }.toMap()
    }

    companion object {
        const val ALL_ENTITY_SUB_TYPES = "all_entity_sub_types"
        const val DEFAULT_LANG = "en-US"
        const val DEFAULT_REGION = "US"

        /**
         * By default every known entity type is allowed with every sub-type, marked by
         * ALL_ENTITY_SUB_TYPES.
         */
        val DEFAULT_ALLOWED_TYPES: Map<String, Set<String>> =
            ArticleXRayEntityTypes.KNOWN_ENTITY_TYPES.associateWith { setOf(ALL_ENTITY_SUB_TYPES) }
    }

    override fun getConfig(): Any {
        return this
    }
}
