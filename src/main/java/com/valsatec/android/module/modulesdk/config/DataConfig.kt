package com.valsatec.android.module.modulesdk.config

/**
 * Open with open properties, so subclasses may override either value.
 */
open class DataConfig(
    /**
     * Account ID of the related data.
     */
    open var accountId: String? = null,

    /**
     * Feature flag data.
     */
    open var featureFlags: Map<String, Any> = emptyMap()
)
