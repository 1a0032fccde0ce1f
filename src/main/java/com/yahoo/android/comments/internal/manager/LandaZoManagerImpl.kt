/*
 * Turns the landaZo SDK's callback API into the calls the comments manager makes. init must run
 * before any launch, because conversationOptions reads the lateinit initConfig and throws
 * UninitializedPropertyAccessException otherwise. Each suspend method wraps one SDK callback in
 * suspendCancellableCoroutine: success resumes with a mapped value, and failure throws the
 * SpotException to the caller. Both launch methods first reset the analytics delegate for the
 * launch, then ask the SDK for a screen intent that intentCallback starts; if that fails, an alert
 * offers a retry.
 */
package com.yahoo.android.comments.internal.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.yahoo.android.comments.api.callback.CommentsCallback
import com.yahoo.android.comments.api.config.InitConfig
import com.yahoo.android.comments.api.config.LaunchConfig
import com.yahoo.android.comments.api.enums.Environment
import com.yahoo.android.comments.api.enums.ProductType
import com.yahoo.android.comments.api.enums.ReadOnlyMode
import com.yahoo.android.comments.api.enums.SortType
import com.yahoo.android.comments.internal.constant.AOL_PRODUCTION_SPOT_ID
import com.yahoo.android.comments.internal.constant.AOL_STAGING_SPOT_ID
import com.yahoo.android.comments.internal.constant.LOGIN_DELEGATE_REQUEST_CODE
import com.yahoo.android.comments.internal.constant.NOTIFICATION_TESTING_SPOT_ID
import com.yahoo.android.comments.internal.constant.PAGE_TYPE_KEY
import com.yahoo.android.comments.internal.constant.PARTNER_ID_KEY
import com.yahoo.android.comments.internal.constant.PRODUCT_ID_KEY
import com.yahoo.android.comments.internal.constant.YAHOO_PRODUCTION_SPOT_ID
import com.yahoo.android.comments.internal.constant.YAHOO_STAGING_SPOT_ID
import com.yahoo.android.comments.internal.tracking.AnalyticsTrackerFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import landaZo.common.api.callbacks.SpotCallback
import landaZo.common.api.callbacks.SpotVoidCallback
import landaZo.common.api.exceptions.SpotException
import landaZo.common.api.model.ConversationCounters
import landaZo.common.api.model.StartSSOResponse
import landaZo.common.api.model.UserStatus
import landaZo.common.api.ui.authentication.LoginDelegate
import landaZo.common.options.Article
import landaZo.common.options.ConversationOptions
import landaZo.common.sort.LandaZoSortOption
import landaZo.sdk.LandaZo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The comments SDK's bridge to the landaZo (OpenWeb) SDK: it inits it with the product's spot,
 * routes its sign-in requests to the app's login screen, runs its SSO steps for the AuthManager,
 * opens its screens with the launch's article, sort and read-only settings, and reads comment
 * counts from it.
 */
internal class LandaZoManagerImpl(
    private val analyticsTrackerFactory: AnalyticsTrackerFactory,
    private val alertManager: AlertManager,
) : LandaZoManager {

    /**
     * Set by init and read by conversationOptions for the fallback product id.
     */
    private lateinit var initConfig: InitConfig

    /**
     * Stores initConfig before anything else so later launches can read it, then inits the SDK
     * with the spot that spotId picks.
     */
    override fun init(context: Context, initConfig: InitConfig, authManager: AuthManager) {
        this.initConfig = initConfig
        LandaZo.init(context, spotId(initConfig))
        LandaZo.setLoginDelegate(object : LoginDelegate {
            override fun startLoginUIFlow(activity: Context) {
                // The app's login delegate builds the intent; the context landaZo passes may or
                // may not be an Activity.
                val intent = initConfig.loginDelegate.loginIntent(activity)
                // The result comes back to the app's LoginDelegate.onActivityResult, which tells
                // the SDK that the user changed.
                if (activity is Activity) {
                    activity.startActivityForResult(intent, LOGIN_DELEGATE_REQUEST_CODE)
                } else {
                    // Without an Activity, starting an activity needs FLAG_ACTIVITY_NEW_TASK, and
                    // no result comes back through LOGIN_DELEGATE_REQUEST_CODE.
                    activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        })
        // Signs the current app user in to the comments service (or out when there is none).
        authManager.onUserStatusChanged()
    }

    /**
     * Both launch methods call this again, so the delegate is replaced on every launch; context is
     * not used.
     */
    override fun initUI(context: Context, launchConfig: LaunchConfig) {
        // Each screen reports its events with the launch's conversation and sections.
        LandaZo.setAnalyticsEventDelegate(analyticsTrackerFactory.build(launchConfig))
    }

    /**
     * Resumes with codeA, which may be null. No cancellation handler is registered, so if the
     * caller is cancelled the SDK call keeps running and its later result is dropped.
     */
    override suspend fun startSSO(): String? = suspendCancellableCoroutine { continuation ->
        LandaZo.startSSO(object : SpotCallback<StartSSOResponse> {
            override fun onSuccess(response: StartSSOResponse) = continuation.resume(response.codeA)
            override fun onFailure(exception: SpotException) = continuation.resumeWithException(exception)
        })
    }

    override suspend fun completeSSO(codeB: String?): Boolean {
        // A null or blank codeB returns false without calling the SDK; otherwise failure throws,
        // so false only ever means there was no code.
        if (codeB.isNullOrBlank()) return false
        return suspendCancellableCoroutine { continuation ->
            LandaZo.completeSSO(codeB, object : SpotCallback<String> {
                // The SDK's response string is ignored.
                override fun onSuccess(response: String) = continuation.resume(true)
                override fun onFailure(exception: SpotException) = continuation.resumeWithException(exception)
            })
        }
    }

    override suspend fun isLoggedIn(): Boolean = suspendCancellableCoroutine { continuation ->
        LandaZo.getUserLoginStatus(object : SpotCallback<UserStatus> {
            // Only SSOLoggedIn counts as signed in; every other UserStatus gives false.
            override fun onSuccess(response: UserStatus) = continuation.resume(response is UserStatus.SSOLoggedIn)
            override fun onFailure(exception: SpotException) = continuation.resumeWithException(exception)
        })
    }

    /**
     * Never returns false: success gives true and failure throws.
     */
    override suspend fun logout(): Boolean = suspendCancellableCoroutine { continuation ->
        LandaZo.logout(object : SpotVoidCallback {
            override fun onSuccess() = continuation.resume(true)
            override fun onFailure(exception: SpotException) = continuation.resumeWithException(exception)
        })
    }

    /**
     * The retry lambda calls this method again, so each retry resets the analytics delegate and
     * asks the SDK for a fresh intent.
     */
    override fun launchCommentsActivity(context: Context, launchConfig: LaunchConfig) {
        initUI(context, launchConfig)
        LandaZo.getConversationIntent(context, launchConfig.conversationId, conversationOptions(launchConfig),
            intentCallback(context) { launchCommentsActivity(context, launchConfig) })
    }

    /**
     * Follows the same flow as launchCommentsActivity, but opens the create-comment screen.
     */
    override fun launchWriteAComment(context: Context, launchConfig: LaunchConfig) {
        initUI(context, launchConfig)
        LandaZo.getCreateCommentIntent(context, launchConfig.conversationId, conversationOptions(launchConfig),
            intentCallback(context) { launchWriteAComment(context, launchConfig) })
    }

    /**
     * Maps each returned conversation to its comment count. Ids the SDK leaves out of its response
     * are absent from the map, not zero.
     */
    override suspend fun getCommentsCount(ids: List<String>): Map<String, Int> =
        suspendCancellableCoroutine { continuation ->
            LandaZo.getConversationCounters(ids, object : SpotCallback<Map<String, ConversationCounters>> {
                override fun onSuccess(response: Map<String, ConversationCounters>) =
                    continuation.resume(response.mapValues { it.value.comments })
                override fun onFailure(exception: SpotException) = continuation.resumeWithException(exception)
            })
        }

    override fun getCommentsCountCallback(conversationId: String, callback: CommentsCallback) {
        LandaZo.getConversationCounters(listOf(conversationId), object : SpotCallback<Map<String, ConversationCounters>> {
            // A conversation missing from the response reports 0 instead of a failure.
            override fun onSuccess(response: Map<String, ConversationCounters>) =
                callback.onSuccess(response[conversationId]?.comments ?: 0)
            override fun onFailure(exception: SpotException) = callback.onFailure(exception)
        })
    }

    // Opens the screen the SDK hands back; when it can't, an alert offers a retry.
    private fun intentCallback(context: Context, retry: () -> Unit) = object : SpotCallback<Intent> {
        override fun onSuccess(response: Intent) {
            // Follows the same new-task rule as the login delegate, since the context may be an
            // application context.
            if (context !is Activity) response.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(response)
        }

        // Shows the alert for any SpotException; the alert holds the retry lambda that reruns the
        // whole launch.
        override fun onFailure(exception: SpotException) = alertManager.showErrorAlert(context, retry)
    }

    /**
     * The product id in the custom BI data falls back to initConfig's when the launch's tracking
     * one is empty, which is why init must come first.
     */
    private fun conversationOptions(launchConfig: LaunchConfig): ConversationOptions {
        val tracking = launchConfig.trackingConfig
        val builder = ConversationOptions.Builder()
            .configureArticle(Article(url = launchConfig.contentUrl, title = launchConfig.conversationTitle))
            .configureArticleSection(launchConfig.section)
            .setReadOnly(
                when (launchConfig.readOnlyMode) {
                    // Maps the comments SDK's modes one to one onto landaZo's; the when is used as
                    // a value, so it must cover every mode.
                    ReadOnlyMode.Enable -> landaZo.common.options.ReadOnlyMode.ENABLE
                    ReadOnlyMode.Disable -> landaZo.common.options.ReadOnlyMode.DISABLE
                    ReadOnlyMode.Default -> landaZo.common.options.ReadOnlyMode.DEFAULT
                }
            )
            .setCustomBiData(
                hashMapOf(
                    PAGE_TYPE_KEY to tracking.pageType,
                    PARTNER_ID_KEY to tracking.partnerId,
                    PRODUCT_ID_KEY to tracking.productId.ifEmpty { initConfig.productId },
                )
            )
        // A null sortType sets no initial sort on the builder.
        when (launchConfig.sortType) {
            SortType.SORT_BEST -> builder.setInitialSort(LandaZoSortOption.BEST)
            SortType.SORT_NEWEST -> builder.setInitialSort(LandaZoSortOption.NEWEST)
            SortType.SORT_OLDEST -> builder.setInitialSort(LandaZoSortOption.OLDEST)
            null -> Unit
        }
        return builder.build()
    }

    // The spot of the product and environment; notification tests use their own spot.
    private fun spotId(initConfig: InitConfig): String {
        // A null from testNotifications() counts as off; when it is true, this spot wins over both
        // product and environment.
        if (initConfig.testNotifications() == true) return NOTIFICATION_TESTING_SPOT_ID
        val staging = initConfig.environment() == Environment.STAGING
        // Every product type other than Aol gets the Yahoo spots. For example, Aol on STAGING
        // gives AOL_STAGING_SPOT_ID, and any other type on a non-staging environment gives
        // YAHOO_PRODUCTION_SPOT_ID.
        return when (initConfig.productType) {
            ProductType.Aol -> if (staging) AOL_STAGING_SPOT_ID else AOL_PRODUCTION_SPOT_ID
            else -> if (staging) YAHOO_STAGING_SPOT_ID else YAHOO_PRODUCTION_SPOT_ID
        }
    }
}
