package com.quatador.mobile.ads.adFeedback

import android.content.Context
import com.quatador.mobile.ads.adFeedback.presentation.config.AdFeedbackConfig

/**
 * The ad feedback module: the ad SDK sets it up at start (initWithConfig) and hands it the menu
 * to show; its menus and toasts read the current config here.
 */
object AdFeedback {

    @Volatile
    var config: AdFeedbackConfig? = null
        private set

    /** Sets the module up with the app's config; without one it waits for updateAdFeedbackConfig. */
    @JvmStatic
    fun initWithConfig(context: Context, config: AdFeedbackConfig?) {
        this.config = config
    }

    @JvmStatic
    fun updateAdFeedbackConfig(config: AdFeedbackConfig) {
        this.config = config
    }

    @JvmStatic
    fun isDarkMode(): Boolean = config?.isDarkMode ?: false
}
