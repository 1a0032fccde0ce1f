package com.valsatec.android.module.modulesdk.interfaces

/**
 * Marks a configuration object that only one module type understands.
 */
interface IModuleSpecificConfig
