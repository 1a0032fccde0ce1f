package com.valsatec.article.ui.config

import androidx.work.WorkRequest

/**
 * Configuration class providing for the option to define a [WorkRequest]
 * for polling.
 * @property isPollingEnabled Indicates whether polling should be performed.
 * Defaults to [false].
 * @property pollingInterval The default polling interval value to be used
 * for polling (in milliseconds). Defaults to [null].
 * @property pollDuration The maximum duration to perform polling (in milliseconds).
 * Defaults to [null].
 * @property workRequest The [WorkRequest] to be used to launch polling.
 * Defaults to [null].
 */
data class ArticleLiveBlogPollConfig(
    val isPollingEnabled: Boolean = DEFAULT_POLLING_ENABLED,
    val pollingInterval: Long? = null,
    val pollDuration: Long? = null,
    val workRequest: WorkRequest? = null
) {
    /**
     * Polling stays off unless a caller opts in. Interval, duration and request default to null,
     * so null means the caller supplied no value for that setting.
     */
    companion object {
        /**
         * Default polling enabled.
         */
        private const val DEFAULT_POLLING_ENABLED = false
    }
}
