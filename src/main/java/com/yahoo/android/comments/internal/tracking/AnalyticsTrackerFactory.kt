/*
 * Declares how an AnalyticsTracker is obtained from a LaunchConfig.
 */
package com.yahoo.android.comments.internal.tracking

import com.yahoo.android.comments.api.config.LaunchConfig

internal interface AnalyticsTrackerFactory {
    fun build(launchConfig: LaunchConfig): AnalyticsTracker
}
