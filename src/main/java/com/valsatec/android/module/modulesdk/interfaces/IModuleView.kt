package com.valsatec.android.module.modulesdk.interfaces

import android.view.View
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder

/**
 * A module's view as handed out by ModuleProvider.
 */
interface IModuleView {

    /** The module type this view shows. */
    val moduleType: String

    fun bindView(
        data: Any,
        viewConfig: ModuleViewConfig? = null,
        viewLoadListener: IModuleViewLoadListener? = null,
        viewActionListener: IModuleViewActionListener? = null,
        additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder? = null
    )

    fun refreshView(context: String, data: Any?, viewConfig: ModuleViewConfig? = null)

    fun getView(): View

    fun setViewActionListener(viewActionListener: IModuleViewActionListener?)

    fun setViewLoadListener(viewLoadListener: IModuleViewLoadListener?)

    /** Called when the view comes on screen. */
    fun onModuleViewShown() {}

    /** Called when the view leaves the screen. */
    fun onModuleViewHidden() {}
}
