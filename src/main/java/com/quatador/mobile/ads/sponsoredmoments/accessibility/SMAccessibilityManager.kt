package com.quatador.mobile.ads.sponsoredmoments.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * Tells the ad manager whether a screen reader is on (then ads may be hidden, as the app chose).
 */
class SMAccessibilityManager private constructor(context: Context) {

    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

    /** True while accessibility with touch exploration (a screen reader) is on. */
    fun isAccessibilityEnabled(): Boolean =
        accessibilityManager?.let { it.isEnabled && it.isTouchExplorationEnabled } ?: false

    companion object {
        @Volatile
        private var instance: SMAccessibilityManager? = null

        @JvmStatic
        fun getInstance(context: Context): SMAccessibilityManager =
            instance ?: synchronized(this) {
                instance ?: SMAccessibilityManager(context.applicationContext ?: context).also { instance = it }
            }
    }
}
