package com.valsatec.android.module.modulesdk.interfaces

import android.content.Context
import com.valsatec.android.module.modulesdk.ModuleEvent

/**
 * One event raised by a module view.
 */
interface IModuleEventInfo {

    val event: ModuleEvent

    /** Names the source of the event within the module. */
    val subEvent: String

    val eventData: Any?

    val moduleType: String

    /** The context of the view that raised the event. */
    val viewContext: Context

    /** Extra tracking parameters sent with the event. */
    val trackingParams: Map<String, String>?
        get() = null
}
