package com.valsatec.android.module.modulesdk.interfaces

import android.content.Context
import androidx.compose.runtime.Composable
import com.valsatec.android.module.modulesdk.ModuleProvider
import com.valsatec.android.module.modulesdk.config.ModuleConfig
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.enums.ModuleEnvironment
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder
import java.util.Locale

/**
 * A module's controller: ModuleProvider hands its view requests, data checks and configuration
 * updates to the controller registered for a module type.
 */
interface IModuleController {

    /** The module types this controller serves. */
    fun getSupportedModuleTypes(): List<String>

    /** Whether this controller can show the given data for the module type. */
    fun canModuleHandleData(moduleType: String, context: Context, data: Any?): Boolean

    /** A view for the module type bound to the data, or null when the type is not served. */
    fun getModuleView(
        moduleType: String,
        context: Context,
        data: Any?,
        viewConfig: ModuleViewConfig,
        viewLoadListener: IModuleViewLoadListener?,
        viewActionListener: IModuleViewActionListener?,
        additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder?
    ): IModuleView?

    /**
     * Hands each module type its configuration, then registers this controller with
     * ModuleProvider for every type it supports.
     */
    fun init(context: Context, moduleTypeToConfigMap: Map<String, ModuleConfig>) {
        moduleTypeToConfigMap.forEach { (moduleType, config) -> updateModuleConfig(moduleType, context, config) }
        ModuleProvider.registerModule(getSupportedModuleTypes(), this)
    }

    /** Called when the controller's types are unregistered. */
    fun cleanup() {}

    fun prefetchModuleContent(moduleType: String, context: Context, data: Any?) {}

    fun updateModuleConfig(moduleType: String, context: Context, moduleConfig: ModuleConfig) {}

    fun updateModuleConfig(moduleType: String, context: Context, moduleSpecificConfig: IModuleSpecificConfig) {}

    fun updateModuleConfig(moduleType: String, context: Context, locale: Locale) {}

    fun updateModuleConfig(moduleType: String, context: Context, moduleEnvironment: ModuleEnvironment) {}

    fun updateModuleConfig(moduleType: String, context: Context, moduleTrackingDelegate: IModuleTrackingDelegate) {}

    fun updateModuleConfig(moduleType: String, context: Context, authDelegate: IAuthDelegate) {}

    /** A composable that wraps given content, or null when the module offers none. */
    fun getComposableWrapperModule(moduleType: String): (@Composable (@Composable () -> Unit) -> Unit)? = null

    /** A composable that lays out named pieces of content, or null when the module offers none. */
    fun getComposableWrapperModuleMap(moduleType: String): (@Composable (Map<String, @Composable () -> Unit>) -> Unit)? = null

    /** A self-contained composable, or null when the module offers none. */
    fun getSimpleComposableModule(moduleType: String): (@Composable () -> Unit)? = null
}
