package com.valsatec.android.module.modulesdk.tracking

import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingConstants.TRACKING_PARAM_MPOS
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingConstants.TRACKING_PARAM_P_SEC
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingConstants.TRACKING_PARAM_P_SUBSEC
import com.valsatec.android.module.modulesdk.tracking.ModuleTrackingConstants.TRACKING_PARAM_VIEW_STACK_DEPTH
import java.util.HashMap

/**
 * Builder to be used when providing custom params to a tracking event.
 * Any of the builder objects which correspond to the available "default" parameter keys in @ModuleTrackingConstants
 * will override the "default" behavior
 */
class ModuleTrackingParamsBuilder {

    private var section: String? = null
    private var subSection: String? = null
    private var mPos: String? = null
    /**
     * When this is null, build() writes "1" for the depth key, replacing any custom "pl2" value.
     */
    private var viewStackDepth: Int? = null
    private val params = HashMap<String, String>()

    /**
     * Adds a custom parameter to the parameters map
     *
     * @param key The key for the custom parameter
     * @param value The value for the custom parameter
     * @return Returns the builder with an updated params map containing the custom param
     */
    fun customParam(key:String, value:String): ModuleTrackingParamsBuilder {
        // A repeated key keeps the last value given.
        params[key] = value
        return this
    }

    /**
     * Provides an object that will be used for overriding the "mPos" value
     *
     * @param mPos The MPos tracking object
     * @return Returns the builder with an overridden "mPos" value
     */
    fun mPos(mPos:String): ModuleTrackingParamsBuilder {
        this.mPos = mPos
        return this
    }

    /**
     * Provides an object that will be used for overriding the "section" value
     *
     * @param section The section tracking object
     * @return Returns the builder with an overridden "section" value
     */
    fun section(section:String): ModuleTrackingParamsBuilder {
        this.section = section
        return this
    }

    /**
     * Provides an object that will be used for overriding the "subsection" value
     *
     * @param subSection The subsection tracking object
     * @return Returns the builder with an overridden "subsection" value
     */
    fun subSection(subSection:String): ModuleTrackingParamsBuilder {
        this.subSection = subSection
        return this
    }

    /**
     * Provides an integer value that will be used for overriding the "Page View Stack Depth" value
     *
     * @param viewStackDepth The depth tracking value
     * @return Returns the builder with an overridden "Page View Stack Depth"
     */
    fun viewStackDepth(viewStackDepth:Int): ModuleTrackingParamsBuilder {
        this.viewStackDepth = viewStackDepth
        return this
    }

    /**
     * Builds a map for the params that were added to the builder
     *
     * @return Returns a HashMap<String, String> which has the key/values for the added params
     */
    fun build(): HashMap<String, String> {
        // Overrides are written after custom params, so a set section, subSection or mPos replaces
        // a customParam with the same key. An unset override leaves that custom value in place.
        section?.let {
            params[TRACKING_PARAM_P_SEC] = it
        }

        subSection?.let {
            params[TRACKING_PARAM_P_SUBSEC] = it
        }

        mPos?.let {
            params[TRACKING_PARAM_MPOS] = it
        }

        // Stack depth defaults to "1" when not set
        params[TRACKING_PARAM_VIEW_STACK_DEPTH] = viewStackDepth?.toString() ?: "1"

        // This returns the builder's own map, not a copy. Later builder calls and another build()
        // change a map already handed out.
        return params
    }
}
