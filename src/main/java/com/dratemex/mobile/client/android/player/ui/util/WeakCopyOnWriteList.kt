package com.dratemex.mobile.client.android.player.ui.util

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A thread-safe list that holds its elements weakly: an element the rest of the app no longer
 * holds drops out by itself. The *Strong methods take and give the elements themselves.
 */
class WeakCopyOnWriteList<T : Any> : CopyOnWriteArrayList<WeakReference<T>>() {

    /**
     * Adds the element unless it is already in the list.
     */
    fun addStrong(element: T) {
        if (iteratorStrong().none { it === element }) {
            add(WeakReference(element))
        }
    }

    /**
     * Removes the element, and every reference already cleared.
     */
    fun removeStrong(element: T) {
        removeAll { it.get() == null || it.get() === element }
    }

    /**
     * The elements still held, in order, as a snapshot (the list may change while it is walked).
     */
    fun iteratorStrong(): List<T> = mapNotNull { it.get() }
}
