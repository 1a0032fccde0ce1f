// Stand-in for the outside analytics SDK (no registry serves it): the parameters of one event.
package com.quatador.mobile.analytics

class EventParamMap private constructor() : TypeSafeMap() {

    fun userInteraction(userInteraction: Boolean): EventParamMap = apply {
        put(Config.EventParam.USER_INTERACTION, userInteraction)
    }

    fun eventSpaceId(spaceId: Long): EventParamMap = apply { put(Config.EventParam.EVENT_SPACE_ID, spaceId) }

    fun sdkName(sdkName: String): EventParamMap = apply { put(Config.EventParam.SDK_NAME, sdkName) }

    /** Adds the params to those already set; a later value replaces an earlier one under the same key. */
    fun customParams(params: Map<String, *>?): EventParamMap = apply {
        val merged = LinkedHashMap<String, Any?>(get(Config.EventParam.CUSTOM_PARAMS) ?: emptyMap())
        params?.let { merged.putAll(it) }
        put(Config.EventParam.CUSTOM_PARAMS, merged)
    }

    companion object {
        @JvmStatic
        fun withDefaults(): EventParamMap = EventParamMap().userInteraction(false)
    }
}
