/*
 * Suspend contract for handing over one analytics event tied to a post id.
 */
package landaZo.core.analytics

import landaZo.core.data.remote.model.analytics.AnalyticEvent

interface AnalyticsManager {
    suspend fun trySendEvent(
        postId: String,
        event: AnalyticEvent
    )
}
