package com.valsatec.android.module.modulesdk.interfaces

/**
 * Told when a module view is ready or failed to load.
 */
interface IModuleViewLoadListener {

    fun onViewReady(moduleType: String)

    fun onViewLoadError(moduleType: String, errorCode: Int, errorMsg: String)
}
