package com.valsatec.article.ui.module

import com.valsatec.article.ui.interfaces.IArticleModuleContainerListener
import java.lang.ref.WeakReference

/**
 * Relays module state changes to container listeners registered by id.
 **/
object ArticleModuleActionController {
    /**
     * Weak references let a listener be collected while still registered here.
     */
    private val listenersById = hashMapOf<String, WeakReference<IArticleModuleContainerListener>>()

    /** Relays a state change to the listener registered under [id], if it is still alive. */
    fun onModuleStateChanged(id: String, eventData: Any?) {
        // An unknown id or a collected listener makes this a no-op.
        listenersById[id]?.get()?.onModuleStateChanged(eventData)
    }

    /** Registers a listener under the id given as the pair's first value. */
    fun registerModuleContainerListener(listener: Pair<String, WeakReference<IArticleModuleContainerListener>>) {
        // Registering an existing id replaces the earlier listener; entries are never removed.
        listenersById[listener.first] = listener.second
    }
}
