package com.yahoo.canvass.stream.data.service

import com.yahoo.canvass.stream.external.api.CanvassParams
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the params of the streams being opened. CanvassParams is no Parcelable, so screens pass
 * a key ("canvass_cache_key" extra) and read the params back from here.
 */
class CanvassCache {
    private val params = ConcurrentHashMap<String, CanvassParams>()

    fun put(canvassParams: CanvassParams): String {
        val key = UUID.randomUUID().toString()
        params[key] = canvassParams
        return key
    }

    fun get(key: String?): CanvassParams? = key?.let { params[it] }
}
