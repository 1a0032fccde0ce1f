package com.valsatec.android.module.modulesdk.interfaces

/**
 * A configuration object that only one module type understands.
 */
interface IModuleSpecificConfig {

    /** The configuration the module reads. */
    fun getConfig(): Any
}
