package com.valsatec.android.module.modulesdk.tracking

/**
 * This class represents info for a Module tracking event
 */
data class ModuleTrackingEvent(val name: String, val trigger: Any, val type: Any,
                               val customParams: Map<String, Any> = emptyMap(), val isUserInteraction: Boolean)
