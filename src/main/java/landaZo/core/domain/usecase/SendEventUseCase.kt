/*
 * Builds one analytics event from the caller's parameters plus device, user and config data, then
 * sends it to up to three sinks. sendEvent assembles the event, records it as a crash-system
 * breadcrumb, and hands it to the analytics manager keyed by post id. It then forwards the event
 * to the track-event delegate, with custom BI data from the OW manager, but only when the event
 * converts to a BI event. The general data section is gathered from shared preferences, the user
 * repository, the config lookup and Build constants.
 */
package landaZo.core.domain.usecase

import android.os.Build
import javax.inject.Inject
import landaZo.common.api.OWManager
import landaZo.common.api.model.analytics.OWBIAnalyticAdditionalInfo
import landaZo.core.analytics.AnalyticsManager
import landaZo.core.crashsystem.CrashSystemBreadCrumb
import landaZo.core.crashsystem.CrashSystemManager
import landaZo.core.data.remote.analytics.toBIAnalyticEvent
import landaZo.core.data.remote.analytics.toPayload
import landaZo.core.data.remote.model.OWConversationSortOption
import landaZo.core.data.remote.model.analytics.AnalyticEvent
import landaZo.core.data.remote.model.analytics.AnalyticEventServerGeneralData
import landaZo.core.data.remote.model.analytics.AnalyticEventType
import landaZo.core.data.remote.model.analytics.AnalyticSourceType
import landaZo.core.data.remote.model.analytics.PlatformType
import landaZo.core.data.remote.model.analytics.ProductSource
import landaZo.core.data.remote.model.analytics.UserStatus
import landaZo.core.data.remote.model.analytics.toEventGroup
import landaZo.core.data.remote.model.responses.LandaZoResponse
import landaZo.core.data.repository.UserRepository
import landaZo.core.data.source.preferences.SharedPreferencesProvider
import landaZo.core.utils.ResourceProvider

internal class SendEventUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val getConfigUseCase: GetConfigUseCase,
    private val trackEventDelegateUseCase: TrackEventDelegateUseCase,
    private val analyticsManager: AnalyticsManager,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private val resourceProvider: ResourceProvider,
    private val owManager: OWManager
) {

    /**
     * All sinks receive the same built event, so its timestamp and general data match across the
     * breadcrumb, the analytics send and the BI tracking.
     */
    suspend fun sendEvent(eventType: AnalyticEventType, params: InParam) {
        val event = getAnalyticsEvent(eventType, params)

        CrashSystemManager.addBreadcrumb(CrashSystemBreadCrumb.Info(event.toString()))

        analyticsManager.trySendEvent(postId = params.postId, event = event)

        // When toBIAnalyticEvent yields null, only this BI step is skipped; the breadcrumb and the
        // analytics send have already run.
        event.toBIAnalyticEvent()?.run {
            trackEventDelegateUseCase.trackEvent(
                event = this,
                additionalInfo = OWBIAnalyticAdditionalInfo(owManager.analytics.analyticAdditionalInfo.customBIData),
                postId = params.postId
            )
        }
    }

    /**
     * The timestamp is read while the event is built, before the suspending general-data lookup,
     * so a slow config call does not move it.
     */
    private suspend fun getAnalyticsEvent(eventType: AnalyticEventType, param: InParam): AnalyticEvent = AnalyticEvent(
        eventName = eventType,
        eventGroup = eventType.toEventGroup(),
        eventTimestamp = System.currentTimeMillis(),
        productName = ProductSource.CONVERSATION,
        componentName = param.componentName,
        payload = param.toPayload(),
        generalData = getEventGeneralData(param)
    )

    /**
     * An error response gives null, and so does a success whose init section is absent; the caller
     * turns either case into an empty string.
     */
    private suspend fun getDomain(postId: String): String? {
        return when (val response = getConfigUseCase.getConfig(postId)) {
            is LandaZoResponse.Success -> response.data.init?.websiteUrl
            is LandaZoResponse.Error -> null
        }
    }

    /**
     * Values go to AnalyticEventServerGeneralData by position, so reordering these arguments
     * silently swaps fields. A missing domain or user id becomes an empty string, never null.
     */
    private suspend fun getEventGeneralData(param: InParam): AnalyticEventServerGeneralData {
        val spotId = sharedPreferencesProvider.getSpotId()
        val pageViewId = sharedPreferencesProvider.getPageViewId()
        val guid = sharedPreferencesProvider.getGuid()
        // A registered user is reported as LOGGED_IN; anyone else is reported as GUEST.
        val userStatus = if (userRepository.isUserRegistered()) UserStatus.LOGGED_IN else UserStatus.GUEST
        val postId = param.postId
        // Every event triggers a config lookup for its post id.
        val domain = getDomain(param.postId).orEmpty()
        val userId = userRepository.getUserId().orEmpty()
        return AnalyticEventServerGeneralData(
            spotId,
            postId,
            domain,
            pageViewId,
            userStatus,
            userId,
            Build.ID,
            guid,
            PlatformType.ANDROID_PHONE,
            Build.VERSION.SDK_INT.toString(),
            "2.0.0",
            resourceProvider.getPublisherVersion(),
            resourceProvider.getAppScheme(),
            Build.MODEL
        )
    }

    /**
     * Only postId and componentName are required; every other field defaults to null. postId
     * drives the config lookup and the analytics routing, and the whole object feeds toPayload.
     */
    data class InParam(
        val postId: String,
        val componentName: AnalyticSourceType,
        val commentId: String? = null,
        val replyToCommentId: String? = null,
        val paginationOffset: Int? = null,
        val currentSort: OWConversationSortOption? = null,
        val previousSort: OWConversationSortOption? = null,
        val selectedSort: OWConversationSortOption? = null,
        val userId: String? = null,
        val source: String? = null,
        val style: String? = null,
        val numberOfComments: Int? = null,
        val communityGuidelinesStyle: String? = null,
        val communityQuestionsStyle: String? = null,
        val spacing: String? = null,
        val accessoryViewStrategy: String? = null,
        val font: String? = null,
        val theme: String? = null,
        val initialSort: String? = null,
        val sort: String? = null,
        val title: String? = null,
        val strategy: String? = null,
        val timeInS: Long? = null,
        val reactionsId: String? = null
    )
}
