package com.valsatec.android.module.modulesdk

/**
 * Kinds of event a module view raises.
 */
enum class ModuleEvent {
    MODULE_CLICK_EVENT
}
