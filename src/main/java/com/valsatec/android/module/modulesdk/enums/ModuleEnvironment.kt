package com.valsatec.android.module.modulesdk.enums

/**
 * The server environment a module talks to.
 */
enum class ModuleEnvironment {
    PROD
}
