/*
 * Pass-through that stores, reads and removes analytics events through the injected
 * SharedPreferencesProvider, adding no logic of its own.
 */
package landaZo.core.data.local

import javax.inject.Inject
import landaZo.core.data.remote.model.analytics.AnalyticEvent
import landaZo.core.data.source.preferences.SharedPreferencesProvider

internal class AnalyticsLocalDataSource @Inject constructor(
    private val preferencesProvider: SharedPreferencesProvider
) {

    fun saveEvent(event: AnalyticEvent) {
        preferencesProvider.saveEvent(event)
    }

    fun getEvents(): List<AnalyticEvent> {
        return preferencesProvider.getEvents()
    }

    /**
     * Takes the exact events to remove rather than clearing everything.
     */
    fun clearEvents(events: List<AnalyticEvent>) {
        preferencesProvider.clearEvents(events)
    }

}
