/*
 * Answers the IModuleController queries for the notification upsell module. Only
 * MODULE_TYPE_NOTIFICATION is listed as supported, any data is accepted, and a view is built only
 * for that type. View creation goes to NotificationUpsellModuleView.createView, which gets every
 * argument except the type unchanged.
 */
package com.valsatec.article.ui.module.upsell

import android.content.Context
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleController
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewLoadListener
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder

internal object NotificationUpsellModuleController: IModuleController {
    /**
     * Type key shared with NotificationUpsellModuleEventInfo, which reports it as its moduleType.
     */
    const val MODULE_TYPE_NOTIFICATION = "MODULE_TYPE_NOTIFICATION"

    override fun getSupportedModuleTypes() = listOf(MODULE_TYPE_NOTIFICATION)

    /**
     * Accepts any data, including null, for any type string; filtering by type happens only in
     * getModuleView.
     */
    override fun canModuleHandleData(moduleType: String, context: Context, data: Any?): Boolean {
        return true
    }

    override fun getModuleView(moduleType: String,
                                        context: Context,
                                        data: Any?,
                                        viewConfig: ModuleViewConfig,
                                        viewLoadListener: IModuleViewLoadListener?,
                                        viewActionListener: IModuleViewActionListener?,
                                        additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder?): IModuleView? {
        // Any other type string yields null rather than a view.
        return when (moduleType) {
            MODULE_TYPE_NOTIFICATION -> NotificationUpsellModuleView.createView(context,
                    data,
                    viewConfig,
                    viewLoadListener,
                    viewActionListener,
                    additionalTrackingParamsBuilder)
            else -> null
        }
    }
}
