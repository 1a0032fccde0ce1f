package com.valsatec.android.module.modulesdk

import android.content.Context

import androidx.compose.runtime.Composable

import com.valsatec.android.module.modulesdk.config.ModuleConfig
import com.valsatec.android.module.modulesdk.config.ModuleViewConfig
import com.valsatec.android.module.modulesdk.enums.ModuleEnvironment
import com.valsatec.android.module.modulesdk.interfaces.IAuthDelegate
import com.valsatec.android.module.modulesdk.interfaces.IModuleController
import com.valsatec.android.module.modulesdk.interfaces.IModuleSpecificConfig
import com.valsatec.android.module.modulesdk.interfaces.IModuleTrackingDelegate
import com.valsatec.android.module.modulesdk.interfaces.IModuleView
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewActionListener
import com.valsatec.android.module.modulesdk.interfaces.IModuleViewLoadListener
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingParamsBuilder

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

import kotlin.DeprecationLevel

/**
 * Module provider class, the entry point of all module responsibilities.
 */
object ModuleProvider {
    /**
     * Values are weak references, so the registry never keeps a controller alive. A key can
     * outlive its collected controller: checkTypeExistence and getRegisteredModules still report
     * it while lookups below return null.
     */
    private val modulesMap: HashMap<String, WeakReference<IModuleController>> = HashMap()

    /**
     * This function registers the no. of modules that is passed to it. Each module type
     * is mapped to a weak reference of the given module controller.
     * @param moduleTypes List of modulesTypes registered.
     * @param moduleController Module Controller instance for that particular module.
     */
    @JvmStatic
    fun registerModule(moduleTypes: List<String>, moduleController: IModuleController) {
        // One controller may serve several module types. Registering a type that is already
        // present replaces its entry without calling cleanup on the previous controller. An empty
        // list changes nothing.
        moduleTypes.forEach {
            // The caller must hold its own strong reference to moduleController, or every type
            // mapped here stops resolving once it is garbage collected.
            modulesMap[it] = WeakReference(moduleController)
        }
    }

    /**
     * This function un-registers the no. of modules that are passed to it.
     * @param moduleTypes list of modulesTypes to unregister.
     */
    @JvmStatic
    fun unRegisterModule(moduleTypes: List<String>) {
        moduleTypes.forEach {
            // Cleanup runs before removal, while the controller can still be reached through the
            // map. If it was already collected, cleanup is skipped but the key is still removed. A
            // controller listed under several types gets cleanup once per type passed.
            modulesMap[it]?.get()?.cleanup()
            // Removing an unknown type is a no-op, so unregistering twice is harmless.
            modulesMap.remove(it)
        }
    }

    /**
     * This function returns all the registered modules.
     */
    @JvmStatic
    fun getRegisteredModules(): List<String> = modulesMap.keys.toList()

    /**
     * this function returns the module controller.
     * @param moduleType type of module to be loaded.
     */
    @JvmStatic
    fun getModuleController(moduleType: String): IModuleController? = modulesMap[moduleType]?.get()

    /**
     * this function checks if the module type is present.
     * @param moduleType type of module to be loaded.
     */
    @JvmStatic
    fun checkTypeExistence(moduleType: String) = modulesMap.containsKey(moduleType)

    /**
     * Can the provider respond to the param data for the module type passed.
     * @param moduleType type of module to be loaded.
     * @param data module data.
     */
    @JvmStatic
    fun canModuleHandleData(
        moduleType: String,
        context: Context,
        data: Any? = null
    ) = modulesMap[moduleType]?.get()?.canModuleHandleData(moduleType, context, data) ?: false

    /**
     * this function prefetches the module content for the particular view.
     * @param moduleType type of module to be loaded.
     * @param data module data.
     */
    @JvmStatic
    fun prefetchModuleContent(
        moduleType: String,
        context: Context,
        data: Any? = null
    ) {
        // If the type was never registered or its controller was collected, the prefetch is
        // silently dropped. No error or callback reaches the caller.
        modulesMap[moduleType]?.get()?.prefetchModuleContent(moduleType, context, data)
    }

    /**
     * updates the module configuration.
     * @param moduleType type of module to be loaded.
     * @param moduleConfig [ModuleConfig]
     */
    @JvmStatic
    fun updateModuleConfig(moduleType: String, context: Context, moduleConfig: ModuleConfig) {
        // Every updateModuleConfig overload forwards to the controller registered for moduleType
        // and does nothing when none is reachable. Config sent before registration, or after the
        // controller is collected, is lost rather than queued.
        modulesMap[moduleType]?.get()?.updateModuleConfig(moduleType, context, moduleConfig)
    }

    /**
     * updates the module configuration Module Specific Config.
     * @param moduleType type of module to be loaded.
     * @param moduleSpecificConfig [IModuleSpecificConfig]
     */
    @JvmStatic
    fun updateModuleConfig(
        moduleType: String,
        context: Context,
        moduleSpecificConfig: IModuleSpecificConfig
    ) {
        // Kotlin picks the overload from the argument's static type at compile time. An argument
        // whose type matches more than one of these parameter types needs a cast to choose one.
        modulesMap[moduleType]?.get()?.updateModuleConfig(moduleType, context, moduleSpecificConfig)
    }

    /**
     * updates the Locale in Module in case there is a change in locale.
     * @param moduleType type of module to be loaded.
     * @param locale [Locale]
     */
    @JvmStatic
    fun updateModuleConfig(moduleType: String, context: Context, locale: Locale) {
        // Only the controller mapped to this moduleType receives the new locale. Other registered
        // types keep theirs until updated separately.
        modulesMap[moduleType]?.get()?.updateModuleConfig(moduleType, context, locale)
    }

    /**
     * updates the Module Environment in Module in case there is a change in module environment.
     * @param moduleType type of module to be loaded.
     * @param moduleEnvironment [ModuleEnvironment]
     */
    @JvmStatic
    fun updateModuleConfig(
        moduleType: String,
        context: Context,
        moduleEnvironment: ModuleEnvironment
    ) {
        // Like the locale overload, this reaches one module type only, so an environment switch
        // must be repeated for each registered type.
        modulesMap[moduleType]?.get()?.updateModuleConfig(moduleType, context, moduleEnvironment)
    }

    /**
     * updates the Module Tracking Delegate in Module.
     * @param moduleType type of module to be loaded.
     * @param moduleTrackingDelegate [IModuleTrackingDelegate]
     */
    @JvmStatic
    fun updateModuleConfig(
        moduleType: String,
        context: Context,
        moduleTrackingDelegate: IModuleTrackingDelegate
    ) {
        // The delegate is handed to the controller, and this registry keeps no reference to it.
        modulesMap[moduleType]?.get()?.updateModuleConfig(moduleType, context, moduleTrackingDelegate)
    }

    /**
     * updates the Module Authentication delegate in Module.
     * @param moduleType type of module to be loaded.
     * @param authDelegate [IAuthDelegate]
     */
    @JvmStatic
    fun updateModuleConfig(moduleType: String, context: Context, authDelegate: IAuthDelegate) {
        // Dropped silently when the controller is gone, like the other updateModuleConfig
        // overloads.
        modulesMap[moduleType]?.get()?.updateModuleConfig(moduleType, context, authDelegate)
    }

    /**
     * this function gives a module view.
     * @param moduleType type of module to be loaded.
     * @param context context of activity/fragment.
     * @param data data need for getting the module view like json string or any data needed for that module.
     * @param viewLoadListener interface method to notify view has loaded or error while loading.
     * @param viewActionListener interface to get callback when a view action has been fired.
     * @param additionalTrackingParamsBuilder Another way of passing additional tracking params to module.
     */
    @Deprecated("Superseded by getModuleView() with viewConfig parameter", level = DeprecationLevel.HIDDEN)
    @JvmStatic
    fun getModuleView(
            moduleType: String,
            context: Context,
            data: Any? = null,
            viewLoadListener: IModuleViewLoadListener? = null,
            viewActionListener: IModuleViewActionListener? = null,
            additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder? = null
    ): IModuleView? =
        modulesMap[moduleType]?.get()?.getModuleView(
            moduleType,
            context,
            data,
            ModuleViewConfig(),
            viewLoadListener,
            viewActionListener,
            additionalTrackingParamsBuilder
        )

    /**
     * this function gives a module view.
     * @param moduleType type of module to be loaded.
     * @param context context of activity/fragment.
     * @param data data need for getting the module view like json string or any data needed for that module.
     * @param viewConfig Controls the look/behavior of the returned view. @see [ModuleViewConfig]
     * @param viewLoadListener interface method to notify view has loaded or error while loading.
     * @param viewActionListener interface to get callback when a view action has been fired.
     * @param additionalTrackingParamsBuilder Another way of passing additional tracking params to module.
     */
    @JvmStatic
    @JvmOverloads
    fun getModuleView(
        moduleType: String,
        context: Context,
        data: Any? = null,
        viewConfig: ModuleViewConfig = ModuleViewConfig(),
        viewLoadListener: IModuleViewLoadListener? = null,
        viewActionListener: IModuleViewActionListener? = null,
        additionalTrackingParamsBuilder: ModuleTrackingParamsBuilder? = null
    ): IModuleView? =
        modulesMap[moduleType]?.get()?.getModuleView(
            moduleType,
            context,
            data,
            viewConfig,
            viewLoadListener,
            viewActionListener,
            additionalTrackingParamsBuilder
        )

    /**
     * gets a composable cell wrapper item.
     * @param moduleType type of module to be loaded.
     */
    @JvmStatic
    fun getComposableWrapperModule(
        moduleType: String
    ): (@Composable() (@Composable () -> Unit) -> Unit)? =
            modulesMap[moduleType]?.get()?.getComposableWrapperModule(moduleType)

    /**
     * gets a composable wrapper module view map item.
     * @param moduleType type of module to be loaded.
     */
    @JvmStatic
    fun getComposableWrapperModuleMap(
        moduleType: String
    ): (@Composable() (Map<String, @Composable () -> Unit>) -> Unit)? =
            modulesMap[moduleType]?.get()?.getComposableWrapperModuleMap(moduleType)

    /**
     * gets a composable module view.
     * @param moduleType type of module to be loaded.
     */
    @JvmStatic
    fun getSimpleComposableModule(
        moduleType: String
    ): (@Composable() () -> Unit)? =
            modulesMap[moduleType]?.get()?.getSimpleComposableModule(moduleType)
}
