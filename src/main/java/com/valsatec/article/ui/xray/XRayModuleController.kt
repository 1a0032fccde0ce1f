/*
 * Registers one module type with the module SDK and builds its view. getModuleView passes every
 * argument except moduleType to ArticleXRayView.createView when the type matches, and returns null
 * for any other type.
 */
package com.valsatec.article.ui.xray

import android.content.Context
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleController
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewLoadListener
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder
import com.valsatec.article.ui.xray.ui.ArticleXRayView

object XRayModuleController : IModuleController {

    const val MODULE_TYPE_XRAY = "MODULE_TYPE_XRAY"

    override fun getSupportedModuleTypes(): List<String> = listOf(MODULE_TYPE_XRAY)

    override fun getModuleView(
        moduleType: String,
        context: Context,
        data: Any?,
        viewConfig: ModuleViewConfig,
        viewLoadListener: IModuleViewLoadListener?,
        viewActionListener: IModuleViewActionListener?,
        additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder?
    ): IModuleView? {
        // The match is exact and case-sensitive, so a type such as "module_type_xray" takes the
        // null branch.
        return if (moduleType == MODULE_TYPE_XRAY) {
            ArticleXRayView.createView(
                context,
                data,
                viewConfig,
                viewLoadListener,
                viewActionListener,
                additionalTrackingParamsBuilder
            )
        } else {
            null
        }
    }

    override fun canModuleHandleData(
        moduleType: String,
        context: Context,
        data: Any?
    ): Boolean {
        // Returns true for any module type and any data, including null, so nothing is rejected at
        // this step.
        return true
    }
}
