/*
 * Keeps the SDK's process-wide state in a singleton and is the entry point for setup, prefetching
 * and widget creation. init builds the interactivity repository through ServiceLocator, then
 * stores the cookie provider, clear-button flag and auth provider. It marks itself initialized
 * only after all of these succeed. The widget factories pass the stored auth provider on, so they
 * need a successful init first. Public calls that reach the repository log exceptions instead of
 * throwing them.
 */
package com.valsatec.fireplace

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log

import androidx.compose.runtime.Composable

import com.quatador.mobile.analytics.performance.PerformanceUtil
import com.valsatec.fireplace.config.FireplaceConfig
import com.valsatec.fireplace.config.WidgetConfig
import com.valsatec.fireplace.core.ServiceLocator
import com.valsatec.fireplace.core.common.FireplaceAuthProvider
import com.valsatec.fireplace.core.config.FireplaceEnvironment
import com.valsatec.fireplace.core.config.NetworkConfig
import com.valsatec.fireplace.core.interfaces.ICookieProvider
import com.valsatec.fireplace.widget.FireplaceXmlWrappedComposable
import com.valsatec.fireplace.widget.composable.PollsWidget

object Fireplace {
    /**
     * Assigned only by a successful init; reading it earlier throws, so onLogin and requestLogin
     * need init to have completed.
     */
    private lateinit var fpCookieProvider: ICookieProvider
    private var initialized: Boolean = false
    private var clearButton: Boolean = false
    private lateinit var fireplaceAuthProvider: FireplaceAuthProvider

    @JvmStatic
    fun init(cookieProvider: ICookieProvider, fireplaceConfig: FireplaceConfig?) {
        val tag = Fireplace::class.simpleName.toString()
        try {
            // A null config throws here and is caught below, so it is only logged; this runs
            // before the initialized guard, so it is logged even on repeat calls.
            val fpConfig = checkNotNull(fireplaceConfig)
            // Later calls after a successful init change neither the repository nor the stored
            // fields.
            if (initialized) {
                return
            }

            val startTime = SystemClock.elapsedRealtime()
            // Runs before any field is stored; if it throws, nothing is assigned and initialized
            // stays false, so init can be retried.
            initServices(cookieProvider, fpConfig)
            fpCookieProvider = cookieProvider
            clearButton = fpConfig.clearButton
            fireplaceAuthProvider = fpConfig.fireplaceAuthProvider
            val endTime = SystemClock.elapsedRealtime()
            // Reports the elapsed milliseconds, e.g. 1000 to 1042 gives 42, under
            // FireplaceSDKInit.
            PerformanceUtil.setExtraCustomParams("FireplaceSDKInit", endTime - startTime)
            initialized = true
        } catch (e: Exception) {
            Log.e(tag, e.message, e)
        }
    }

    // Once init() has run, the cookie provider can't be replaced.
    private fun initServices(cookieProvider: ICookieProvider, fireplaceConfig: FireplaceConfig) {
        val client = fireplaceConfig.okHttpClient
        val environment = fireplaceConfig.environment

        // Creates the repository from the cookie provider, possibly null client and environment,
        // then initializes it.
        ServiceLocator.provideInteractivityRepository(
            cookieProvider = cookieProvider,
            networkConfig = NetworkConfig(
                okHttpClient = client,
                environment = environment)
        ).init()

    }

    /**
     * Prefetches interactive content for the given widget ids.
     *
     * @param ids widgetIDs on the json content of the story.
     * @param environment [FireplaceEnvironment] environment to be used when calling the api. Change it if needed (stage or test).
     *
     */
    @JvmStatic
    @JvmOverloads
    fun prefetchInteractiveContent(ids:List<String>, environment: FireplaceEnvironment = FireplaceEnvironment.PROD){
        val tag = Fireplace::class.simpleName.toString()
        try {
            // Any exception is logged and swallowed, so callers get no signal that the prefetch
            // failed.
            ServiceLocator.provideInteractivityRepository()
                .prefetch(ids, environment)


        } catch (e: Exception) {
            Log.e(tag, e.message, e)
        }
    }

    /**
     * Needs a successful init first, because reading the lateinit fireplaceAuthProvider before it
     * is assigned throws.
     */
    @JvmStatic
    @Composable
    fun GetComposeWidgetById(id: String, context: Context, config: WidgetConfig?) {
        return PollsWidget.createWidget(id, context, config, fireplaceAuthProvider).PollsScreen()
    }

    @JvmStatic
    fun getComposeWidgetWithinXMLById(
        id: String,
        context: Context,
        widgetConfig: WidgetConfig?
    ): FireplaceXmlWrappedComposable {
        // Throws IllegalStateException until init has succeeded.
        check(initialized)
        return FireplaceXmlWrappedComposable(context, null, 0, id, widgetConfig, fireplaceAuthProvider)
    }

    /**
     * Checks if the sdk has been initialized
     */
    @JvmStatic
    fun isInitialized() = initialized

    /**
     * Asks the cookie provider for cookies, discarding the result, then clears cached user data.
     */
    internal fun onLogin() {
        fpCookieProvider.getCookies()
        currentUserDidChange()
    }

    /**
     * Returns the clearButton value copied from FireplaceConfig at init, and false before that.
     */
    internal fun isClearButtonEnabled() = clearButton

    internal fun requestLogin(context: Context): Intent {
        Log.e("ComposeVM", "requestLogin: ")
        return fpCookieProvider.loginIntent(context)
    }

    /**
     * This method should be called when the user changes (login, logout, new user)
     */
    @JvmStatic
    fun currentUserDidChange() {
        val tag = Fireplace::class.simpleName.toString()
        try {
            // Errors from clearing are logged, not thrown.
            ServiceLocator.provideInteractivityRepository().clearUserData()
        } catch (e: Exception) {
            Log.e(tag, e.message, e)
        }
    }

}
