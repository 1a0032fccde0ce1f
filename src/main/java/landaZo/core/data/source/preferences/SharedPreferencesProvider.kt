/*
 * Declares the storage contract for SDK session state: save, get and remove operations for tokens,
 * user identity, config strings, A/B test data, reading-time values and a list of analytics
 * events, plus setup and encryption-mode calls. The analytics manager and other classes receive it
 * through dependency injection, so they depend only on these signatures and not on how values are
 * kept.
 */
package landaZo.core.data.source.preferences

import java.util.HashMap

import landaZo.core.android.preferences.SharedPreferencesManager
import landaZo.core.data.remote.model.analytics.AnalyticEvent
import landaZo.core.domain.model.Content
import landaZo.core.domain.model.User
import landaZo.core.domain.model.config.Config

internal interface SharedPreferencesProvider {

    fun getEventWorkerUUID(): String

    fun saveEventWorkerUUID(activeWorkRequestId: String)

    fun saveCachedCommentContent(contentList: List<Content>?)

    fun saveAuthToken(token: String)

    fun saveConfig(config: Config)

    fun saveAdConfig(adConfig: String)
    /**
     * Getters such as this one, getConfig and the A/B test getters return nullable values, while
     * getGuid, getNickname and getAuthToken return a non-null String, so callers must check for
     * null only on the nullable ones.
     */
    fun getAdConfig(): String?
    fun removeAdConfig()

    fun getConfig(): String?

    fun saveOpenwebToken(token: String)

    fun getOpenwebToken(): String?

    fun saveGuid(guid: String)

    fun getGuid(): String

    fun saveNickname(nickname: String)

    fun saveUser(user: User?)

    fun getNickname(): String

    fun getAuthToken(): String

    fun getCachedCommentContent(): List<Content>

    fun saveSpotId(spotId: String)

    fun getSpotId(): String

    fun saveSpotLocale(locale: String)

    fun getSpotLocale(): String

    fun savePageViewId(pageViewId: String)

    fun getPageViewId(): String

    fun saveUseWhiteNavigationColor(useWhiteNavigationColor: Boolean)

    fun getUseWhiteNavigationColor(): Boolean

    fun saveAbTestVersions(abTestVersions: String)

    fun getAbTestVersions(): String?

    fun saveAbTestGroups(abTestGroups: String)

    fun getAbTestGroups(): String?
    fun removeAbTestGroups()

    fun saveEnvironmentMode(environmentType: String)

    fun getEnvironmentMode(): String

    fun clear()

    /**
     * Takes the events to drop instead of clearing them all, so a caller can remove just the batch
     * it got from getEvents.
     */
    fun clearEvents(events: List<AnalyticEvent>)

    fun saveEvent(event: AnalyticEvent)

    fun getEvents(): List<AnalyticEvent>

    fun getUser(): User?

    fun prepareSharedPreferences()

    fun getStartReadingTime(): Long

    fun saveStartReadingTime(startTime: Long)

    fun saveConversationReadingTime(timeInSec: Long)

    fun getConversationReadingTime(): Long

    fun removeConversationReadingTime()

    /**
     * Maps a post id to a non-null conversation id; the mapping is left to the implementation.
     */
    fun getConversationId(postId: String): String

    fun getSpotIdToConfigMap(): HashMap<String, String>

    fun setEncryptionMode(mode: SharedPreferencesManager.EncryptionMode)

    fun removeNickname()

    fun removeAuthToken()

    fun removeConfig()
}
