/*
 * Exposes one process-wide entry point that builds a Koin container once in init, then resolves an
 * auth manager and a LandaZo manager from it lazily and forwards launch, count and user-status
 * calls to them. Every public method other than isInitialized checks the initialized flag first,
 * so init must succeed before the others are used. Each method handles failures the same way: in a
 * debuggable app the exception is rethrown, otherwise it is written to the log and swallowed, and
 * it is also reported to the crash manager unless it is SPNoInternetConnectionException.
 */
package com.yahoo.android.comments

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.annotation.WorkerThread
import com.quatador.mobile.analytics.performance.PerformanceUtil
import com.yahoo.android.comments.api.callback.CommentsCallback
import com.yahoo.android.comments.api.config.InitConfig
import com.yahoo.android.comments.api.config.LaunchConfig
import com.yahoo.android.comments.internal.di.KoinApplicationProvider
import com.yahoo.android.comments.internal.extension.isDebuggable
import com.yahoo.android.comments.internal.manager.AuthManager
import com.yahoo.android.comments.internal.manager.LandaZoManager
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import org.koin.core.KoinApplication
import landaZo.common.internal.exceptions.SPNoInternetConnectionException
import kotlin.jvm.JvmStatic

object CommentsSDK {
    private const val TAG = "CommentsSDK"

    /**
     * Starts true, so calls made before init read the app's real flag rethrow their
     * IllegalStateException; init replaces it with the application context's debuggable state.
     */
    private var debuggable: Boolean = true

    private lateinit var koinApplication: KoinApplication

    /**
     * Resolved on first access, which needs koinApplication to be assigned; reading it before the
     * container exists throws UninitializedPropertyAccessException.
     */
    private val authManager: Lazy<AuthManager> = lazy { koinApplication.koin.get<AuthManager>() }

    private val landaZoManager: Lazy<LandaZoManager> = lazy { koinApplication.koin.get<LandaZoManager>() }

    /**
     * Set only after both the container build and the LandaZo init complete, so a failure in
     * either leaves it false and a later init call runs the whole sequence again.
     */
    internal var initialized: Boolean = false

    @JvmStatic
    fun init(context: Context, initConfig: InitConfig) {
        // Repeated calls after a successful init do nothing.
        if (initialized) return

        // Tags crash reports with the SDK version before any step that can fail, so even init
        // failures carry the tag.
        YCrashManager.addTags(mapOf("comments_sdk" to "2.0.2"))

        val applicationContext = context.applicationContext
        debuggable = applicationContext.isDebuggable()
        try {
            val startTime = SystemClock.elapsedRealtime()
            // The config learns the debuggable state before the container is built from it.
            initConfig.isDebuggable(debuggable)
            koinApplication = KoinApplicationProvider.create(applicationContext, initConfig)
            // Times only the container build; the LandaZo init is timed separately below, and both
            // durations go out as custom performance params.
            val totalTime = SystemClock.elapsedRealtime() - startTime
            Log.d(TAG, "Comments SDK init time was: $totalTime")
            PerformanceUtil.setExtraCustomParams("CommentsSDKInit", totalTime)

            val openWebInitStart = SystemClock.elapsedRealtime()
            // First access of both lazy managers happens here, after koinApplication has been
            // assigned.
            landaZoManager.value.init(applicationContext, initConfig, authManager.value)
            initialized = true

            val openWebInitTime = SystemClock.elapsedRealtime() - openWebInitStart
            Log.d(TAG, "OpenWeb SDK init time was: $openWebInitTime")
            PerformanceUtil.setExtraCustomParams("OpenWebSDKInit", openWebInitTime)

        } catch (ex: Exception) {
            if (debuggable) {
                throw ex
            } else {
                // No-connection errors skip the crash report and are only written to the log.
                if (ex !is SPNoInternetConnectionException) {
                    YCrashManager.logHandledException(ex)
                }
                Log.e(TAG, ex.message, ex)
            }
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean {
        return initialized
    }

    @JvmStatic
    fun launchCommentsActivity(context: Context, launchConfig: LaunchConfig) {
        try {
            if (!initialized) {
                throw IllegalStateException("CommentsSDK must be initialized before calling launchCommentsActivity()!")
            }
            // The auth manager is notified of the user status before every launch.
            authManager.value.onUserStatusChanged()
            landaZoManager.value.launchCommentsActivity(context, launchConfig)
        } catch (ex: Exception) {
            if (debuggable) {
                throw ex
            } else {
                if (ex !is SPNoInternetConnectionException) {
                    YCrashManager.logHandledException(ex)
                }
                Log.e(TAG, ex.message, ex)
            }
        }
    }

    fun launchWriteACommentActivity(context: Context, launchConfig: LaunchConfig) {
        try {
            if (!initialized) {
                throw IllegalStateException("CommentsSDK must be initialized before calling launchCommentsActivity()!")
            }
            authManager.value.onUserStatusChanged()
            landaZoManager.value.launchWriteAComment(context, launchConfig)
        } catch (ex: Exception) {
            if (debuggable) {
                throw ex
            } else {
                if (ex !is SPNoInternetConnectionException) {
                    YCrashManager.logHandledException(ex)
                }
                Log.e(TAG, ex.message, ex)
            }
        }
    }


    /**
     * Results arrive only through the callback; in a non-debuggable app a failure is swallowed
     * here, so the caller gets no error from this method.
     */
    @JvmStatic
    @WorkerThread
    fun getTotalCommentsCount(
        conversationId: String,
        callback: CommentsCallback
    ) {
        try {
            if (!initialized) {
                throw IllegalStateException("CommentsSDK must be initialized before calling getTotalCommentsCount()!")
            }
            landaZoManager.value.getCommentsCountCallback(conversationId, callback)
        } catch (ex: Exception) {
            if (debuggable) {
                throw ex
            } else {
                if (ex !is SPNoInternetConnectionException) {
                    YCrashManager.logHandledException(ex)
                }
                Log.e(TAG, ex.message, ex)
            }
        }
    }

    @JvmStatic
    fun onUserStatusChanged() {
        try {
            if (!initialized) {
                throw IllegalStateException("CommentsSDK must be initialized before calling login()!")
            }
            authManager.value.onUserStatusChanged()
        } catch (ex: Exception) {
            if (debuggable) {
                throw ex
            } else {
                if (ex !is SPNoInternetConnectionException) {
                    YCrashManager.logHandledException(ex)
                }
                Log.e(TAG, ex.message, ex)
            }
        }
    }

    /**
     * Returns a map from conversation id to comment count; in a non-debuggable app any failure
     * yields an empty map instead.
     */
    suspend fun getCommentsCount(conversationIds: List<String>): Map<String, Int> {

        try {
            if (!initialized) {
                throw IllegalStateException("CommentsSDK must be initialized before calling getCommentsCount()!")
            }
        } catch (ex: Exception) {
            if (debuggable) {
                throw ex
            } else {
                if (ex !is SPNoInternetConnectionException) {
                    YCrashManager.logHandledException(ex)
                }
                Log.e(TAG, ex.message, ex)
            }
        }

        try {
            return landaZoManager.value.getCommentsCount(conversationIds)
        } catch (ex: Exception) {
            if (debuggable) {
                throw ex
            } else {
                if (ex !is SPNoInternetConnectionException) {
                    YCrashManager.logHandledException(ex)
                }
                Log.e(TAG, ex.message, ex)
            }
        }

        // Reached only when the second try caught an exception, so callers cannot tell a failure
        // apart from an empty result.
        return emptyMap()
    }
}
