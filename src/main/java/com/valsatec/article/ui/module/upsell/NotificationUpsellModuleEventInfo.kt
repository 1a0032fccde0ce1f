package com.valsatec.article.ui.module.upsell

import android.content.Context
import com.valsatec.android.module.modulesdk.ModuleEvent
import com.valsatec.android.module.modulesdk.interfaces.IModuleEventInfo

/**
 * Info about an event raised from the NotificationUpsell module.
 *
 * @property eventData The data attached to the event.
 * @property subEvent A unique identifier for the source of the event,
 * such as [NOTIFICATION_UPSELL_MODULE_CTA_BUTTON_EVENT].
 * @property context The context of the view that raised the event.
 */
internal class NotificationUpsellModuleEventInfo internal constructor(
        override val eventData: Any?,
        /** A string representation for the source of the event within the Module */
        override val subEvent: String,
        private val context: Context
): IModuleEventInfo {

    /**
     * Always a click event, whatever subEvent or eventData hold.
     */
    override val event: ModuleEvent
        get() =
            ModuleEvent.MODULE_CLICK_EVENT
    override val viewContext: Context
        get() =
            context
    /**
     * Reads the controller's constant, so events always report the type the controller serves and
     * a rename cannot leave them out of step.
     */
    override val moduleType: String
        get() =
            NotificationUpsellModuleController.MODULE_TYPE_NOTIFICATION

    /** Additional tracking params; a new empty map on each access */
    override val trackingParams: Map<String, String>
        get() =
            HashMap()
}
