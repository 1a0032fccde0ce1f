package com.valsatec.article.ui.config

/*
 *    Ex.  "p_sec" Section title of the current user view
 *         "p_subsec" Sub section title of the current user view
 *         "pl2" View Count
 *         "_rid" Stream Request Id
 */
class TrackingParamsBuilder {
    private var section: String? = null
    private var subSection: String? = null
    private var viewStackDepth: Int? = null
    private var streamRequestId: String? = null
    private val params: HashMap<String, String> = HashMap()

    fun section(section: String) = apply {
        this.section = section
    }

    fun subSection(subSection: String) = apply {
        this.subSection = subSection
    }

    fun viewStackDepth(viewStackDepth: Int) = apply {
        this.viewStackDepth = viewStackDepth
    }

    fun streamRequestId(streamRequestId: String) = apply {
        this.streamRequestId = streamRequestId
    }

    fun customParam(key: String, value: String) = apply {
        this.params[key] = value
    }

    /**
     * Writes into the same map that customParam fills and returns it. Named fields overwrite
     * custom params with the same key.
     */
    fun build(): HashMap<String, String> {
        section?.let { params["p_sec"] = it }
        subSection?.let { params["p_subsec"] = it }
        streamRequestId?.let { params["_rid"] = it }
        // pl2 is always present. With no depth set it is "1".
        val viewCount = viewStackDepth?.toString() ?: "1" // Default to 1.
        params["pl2"] = viewCount

        return params
    }
}
