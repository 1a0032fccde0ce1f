/*
 * Sends the user from the current foreground activity to either a region blocker screen or the
 * account trap screen. init wires three triggers to checkRegionAndTrap: the trap broadcast, each
 * activity resume and each change of the account LiveData. Lifecycle callbacks keep
 * currentActivity set to the created or resumed activity and clear it when that activity pauses or
 * is destroyed. When region blocking is enabled, the first check starts an API call, and its
 * cached result decides every later check; until the result arrives, checks fall through to the
 * trap.
 */
package com.yahoo.mobile.client.android.abu.common.blocker

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.annotation.MainThread

import com.quatador.mobile.platform.phoenix.core.TrapActivity
import com.yahoo.android.yconfig.ConfigManager
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.account.InterMediateActivity
import com.yahoo.mobile.client.android.abu.common.blocker.api.RegionBlockApiClient
import com.yahoo.mobile.client.android.abu.common.blocker.api.RegionBlockCheck
import com.yahoo.mobile.client.android.abu.common.coroutine.defaultCoroutineExceptionHandler
import com.yahoo.mobile.client.share.logging.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Handler for account trap and region block
 */
class TrapAndRegionBlockHandler private constructor(
    private val application: Application
) {
    companion object {
        private const val TAG = "TrapAndRegionBlockHandler"

        fun init(application: Application) {
            // The instance is kept alive only by the receiver, lifecycle callbacks and observer
            // that it registers, and each further call registers another full set of triggers.
            TrapAndRegionBlockHandler(application).init()
        }
    }

    private val accountHelper = AccountHelper.getInstance()
    private val configManager = ConfigManager.getInstance(application)

    private val apiClient = RegionBlockApiClient()
    /**
     * SupervisorJob keeps one failed request from cancelling the scope, so later checks can still
     * launch; the Main dispatcher runs showRegionBlocker on the main thread.
     */
    private val apiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var regionBlockApiJob: Job? = null

    private var regionBlockCheck: RegionBlockCheck? = null
    /**
     * Read once, at the first check that reaches it; a missing section or a missing "enable" key
     * both give true.
     */
    private val isRegionBlockerEnabled by lazy {
        val regionBlockSection =
            configManager.appConfig.getLatestJSONObject("regionBlocker")
        // enable: true by default
        regionBlockSection?.optBoolean("enable", true)
            .run { this ?: true }.also {
                Log.d(TAG, "isRegionBlockerEnabled: $it")
            }
    }

    private var currentActivity: Activity? = null

    internal fun checkRegionAndTrap() {
        // Between a pause and the next resume there is no current activity, so triggers arriving
        // then do nothing.
        val activity = currentActivity ?: return
        // don't block if current is region blocker
        if (shouldNotBeBlocked(activity)) return
        // we don't need region check, so we just use trap to jump
        if (!isRegionBlockerEnabled) {
            checkTrap(activity)
            return
        }

        // check region only once
        regionBlockCheck?.let {
            if (it.block) {
                showRegionBlocker(it.blockUrl)
            } else {
                checkTrap(activity)
            }
            return
        }

        // if current region api job is running, we skip it
        if (regionBlockApiJob?.isActive == true) {
            checkTrap(activity)
            return
        }

        regionBlockApiJob = apiScope.launch(defaultCoroutineExceptionHandler(TAG)) {
            val regionBlock = apiClient.getRegionBlockCheck()
            Log.d(TAG, ">> getRegionBlockCheck: $regionBlock")

            // An unblocked result does not check the trap here; the next trigger reaches it
            // through the cached branch.
            if (regionBlock.block) {
                // if we have region block
                showRegionBlocker(regionBlock.blockUrl)
            }
            // If getRegionBlockCheck throws, this line is skipped, regionBlockCheck stays null and
            // the next check starts a new request.
            regionBlockCheck = regionBlock
        }
    }

    private fun checkTrap(activity: Activity) {
        // Already on the trap screen, so starting it again would stack duplicates.
        if (isInTrap(activity)) return

        val trapIntent = accountHelper.trapIntent
        Log.d(TAG, ">> getTrapIntent: $trapIntent")
        // A null trap intent means there is no trap to show, and nothing is launched.
        trapIntent?.let {
            activity.startActivity(it)
        }
    }

    private fun init() {
        AccountTrapReceiver().whenOnReceive {
            checkRegionAndTrap()
        }.register(application)

        whenActivityResumed {
            checkRegionAndTrap()
        }
        whenAccountChanged {
            checkRegionAndTrap()
        }
    }

    private fun isInTrap(activity: Activity) = activity is TrapActivity

    private fun shouldNotBeBlocked(activity: Activity) = when (activity) {
        is BlockerActivity -> true
        is InterMediateActivity -> true
        else -> false
    }

    @MainThread
    private fun showRegionBlocker(blockUrl: String?) {
        val activity = currentActivity ?: return
        // if current is region blocker, we don't block again
        if (shouldNotBeBlocked(activity)) return

        Log.d(TAG, "show region blocker")
        BlockerActivity.launchForRegionBlock(activity, blockUrl)

        // finish without transition animation
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }

    private fun whenAccountChanged(action: () -> Unit) {
        accountHelper.accountLiveData.observeForever { _ ->
            action.invoke()
        }
    }

    private fun whenActivityResumed(action: () -> Unit) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Setting the activity on creation lets a trap broadcast that arrives before the first
            // resume still find a target.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                action.invoke()
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }

            override fun onActivityPaused(activity: Activity) {
                // The identity check stops a late pause or destroy of an earlier activity from
                // clearing a newer one that has already resumed.
                if (currentActivity == activity) {
                    currentActivity = null
                }
            }

            override fun onActivityStarted(activity: Activity) { /* no-op */ }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                /* no-op */
            }

            override fun onActivityStopped(activity: Activity) { /* no-op */ }
        })
    }
}
