package com.quatador.mobile.ads.adFeedback.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.quatador.mobile.ads.adFeedback.presentation.items.AdFeedbackComposableItem
import java.util.SortedMap

/**
 * Helpers of the ad feedback module: editing a menu by position, and the activity behind a context.
 */
object AdFeedbackModuleUtils {

    /** Puts item at key index; the entries from index on move one key up. */
    fun SortedMap<Int, AdFeedbackComposableItem>.insert(index: Int, item: AdFeedbackComposableItem) {
        val moved = tailMap(index).entries.map { it.key to it.value }.asReversed()
        moved.forEach { (key, _) -> remove(key) }
        moved.forEach { (key, value) -> put(key + 1, value) }
        put(index, item)
    }

    /** Takes out the entry at key index (the other entries keep their keys). */
    fun SortedMap<Int, AdFeedbackComposableItem>.removeItemAtIndex(index: Int) {
        remove(index)
    }

    /** The activity a context belongs to, or null. */
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
