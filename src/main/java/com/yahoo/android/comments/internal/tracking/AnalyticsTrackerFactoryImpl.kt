/*
 * Builds an AnalyticsTracker for a LaunchConfig. The injected auth state manager and logger are
 * passed to each tracker it creates, while the section and subsection come from the config's
 * trackingConfig and the conversation id from the config itself.
 */
package com.yahoo.android.comments.internal.tracking

import com.yahoo.android.comments.api.config.LaunchConfig
import com.yahoo.android.comments.internal.manager.AuthStateManager

internal class AnalyticsTrackerFactoryImpl(
    private val authStateManager: AuthStateManager,
    private val logger: Logger,
) : AnalyticsTrackerFactory {

    override fun build(launchConfig: LaunchConfig): AnalyticsTracker =
        with(launchConfig.trackingConfig) {
            AnalyticsTracker(
                authStateManager = authStateManager,
                logger = logger,
                sdkVersion = "2.0.2",
                conversationId = launchConfig.conversationId,
                section = section,
                subSection = subSection,
            )
        }
}
