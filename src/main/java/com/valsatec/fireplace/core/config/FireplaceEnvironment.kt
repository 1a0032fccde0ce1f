package com.valsatec.fireplace.core.config

/**
 * The server the Fireplace API calls go to; release builds always use PROD.
 */
enum class FireplaceEnvironment {
    PROD,
    STAGING
}
