package com.yahoo.canvass.stream.data.service

import com.yahoo.canvass.api.Canvass

/**
 * Hands the library's screens the objects they share, through the stream component of the
 * Canvass instance that the host set up with Canvass.init.
 */
object CanvassInjector {

    @JvmStatic
    fun getDaggerStreamComponent(): StreamComponent = StreamComponent(Canvass.getInstance())
}

/** The shared objects of the comments streams: the cache their params travel through. */
class StreamComponent(private val canvass: Canvass) {

    fun canvassCache(): CanvassCache = canvass.cache
}
