/*
 * Keeps the current account's cookies fresh and watches its profile for changes while the app
 * runs. Setting currentAccount registers the monitor for activity lifecycle callbacks and
 * schedules a cookie refresh on a Handler 30 minutes before the account's credentials expire. Each
 * refresh callback then schedules the next one. On every resumed activity, the monitor refreshes
 * cookies if the scheduled time has passed, rewrites cookies after leaving an activity from the
 * account library's package, and reports profile changes through AccountHelper. Validation
 * requests made while one is pending are queued, so a single refreshToken call answers them all.
 */
package com.yahoo.mobile.client.android.abu.common.account

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.quatador.mobile.platform.phoenix.core.OnRefreshTokenResponse
import com.yahoo.mobile.client.share.logging.Log
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

internal class AccountInfoMonitor(
    val application: Application,
    val accountHelper: AccountHelper
) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so a finished activity can still be collected. onActivityResumed reads it as the
     * previous foreground activity before replacing it.
     */
    private var foregroundActivityRef: WeakReference<Activity>? = null
    /**
     * A Handler built with no Looper binds to the creating thread's looper, so the monitor must be
     * created on a thread that has one. The timed refresh runs on that thread.
     */
    private val handler = Handler()
    /**
     * Refreshes every active account, not only the current one.
     */
    private val refreshCookieRunnable = Runnable {
        refreshCookies(accountHelper.accountManager.allAccounts.filter { it.isActive })
    }
    /**
     * Non-empty exactly while a validation refresh is pending. Entries are null when a caller
     * passed no listener.
     */
    private var waitingRefreshCookiesResponse = CopyOnWriteArrayList<OnRefreshTokenResponse?>()
    /**
     * Time in milliseconds of the next scheduled refresh. MAX_VALUE means nothing has been
     * scheduled yet.
     */
    private var expireTime = java.lang.Long.MAX_VALUE
    /**
     * Blocks overlapping refreshCookies runs. Every account's response clears it, so with several
     * accounts the flag drops at the first answer.
     */
    private var isRefreshingCookies = AtomicBoolean(false)
    /**
     * Snapshot of the guid, user name, display name and image compared in isInfoChange.
     */
    private var currentAccountInfo: AccountInfo? = null

    var currentAccount: IAccount? = null
        set(value) {
            field = value
            // Unregistering first means replacing one account with another never registers the
            // monitor twice.
            application.unregisterActivityLifecycleCallbacks(this)
            field?.let { account ->
                application.registerActivityLifecycleCallbacks(this)
                // Credentials expiry is in seconds, so it is multiplied by 1000 to match
                // currentTimeMillis.
                Log.d(TAG, "cookie expire time = ${account.credentialsExpiryTimeInSeconds * 1000} current = ${System.currentTimeMillis()}")
                postRefreshCookies(account)
                // Setting the same guid again keeps the old snapshot, so checkInfoChanged can
                // still spot a changed name or image.
                currentAccountInfo = if (account.guid != currentAccountInfo?.guid) account.toAccountInfo() else currentAccountInfo
            } ?: run {
                currentAccountInfo = null
                // A new list is assigned instead of clearing the old one. An in-flight refresh
                // keeps its old list and still answers those callers.
                waitingRefreshCookiesResponse = CopyOnWriteArrayList()
            }
        }

    // Refreshes the token of the current account; refreshCookiesResponse is called when the refresh finishes.
    // Calls made while a refresh is pending are queued and answered by that refresh.

    fun checkAccountValidation(refreshCookiesResponse: OnRefreshTokenResponse? = null ){
        currentAccount?.let {
            checkAccountValidation(it, refreshCookiesResponse)
        }
    }

    private fun checkAccountValidation(account: IAccount, refreshCookiesResponse: OnRefreshTokenResponse? = null) {
        // A refresh is already pending, so this caller only waits for its answer.
        if (!waitingRefreshCookiesResponse.isEmpty()) {
            waitingRefreshCookiesResponse.add(refreshCookiesResponse)
            return
        }
        waitingRefreshCookiesResponse.add(refreshCookiesResponse)
        // The callbacks capture this list, so they drain the callers queued here even if the
        // setter later swaps the field.
        val waiting = waitingRefreshCookiesResponse

        account.refreshToken(application, object : OnRefreshTokenResponse {
            override fun onError(errorCode: Int) {
                Log.e(TAG, "checkAccountValidation failed errorCode = $errorCode")
                for (response in waiting) {
                    response?.onError(errorCode)
                }
                // Emptying the list makes the next checkAccountValidation start a new refresh.
                waiting.clear()
            }

            override fun onSuccess() {
                Log.d(TAG, "checkAccountValidation success")
                for (response in waiting) {
                    response?.onSuccess()
                }
                waiting.clear()
            }
        })
    }

    private fun checkInfoChanged() {
        currentAccount?.let {
            if (isInfoChange(it, currentAccountInfo)) {
                currentAccountInfo = currentAccount?.toAccountInfo()
                currentAccountInfo?.let { info -> accountHelper.notifyCurrentInfoChange(info) }
            }
        }
    }

    /**
     * Compares the Java package of the account's implementing class with the activity's package. A
     * null activity or a missing package gives false.
     */
    private fun isActivityFromPhoenix(account: IAccount, activity: Activity?): Boolean {
        return activity != null &&
                account.javaClass.`package`?.let { it.name == activity.javaClass.`package`?.name } == true
    }

    private fun isInfoChange(account: IAccount, accountInfo: AccountInfo?): Boolean {
        // With no snapshot, any non-null account field counts as a change.
        return account.guid != accountInfo?.guid ||
                account.userName != accountInfo?.userName ||
                account.displayName != accountInfo?.displayName ||
                account.imageUri != accountInfo?.imageUri
    }

    private fun isTopActivity(activity: Activity): Boolean {
        val am = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // True only when the system returns one task and this activity is the root of its own
        // task.
        val tasks = am.getRunningTasks(1)
        return tasks != null && tasks.size == 1 && activity.isTaskRoot
    }

    private fun postRefreshCookies(account: IAccount) {
        // Example: with credentials expiring at 10:00, the target is 9:30. If the old time has not
        // passed, the earlier of the old time and 9:30 wins.
        val newCookieRefreshTime = if (expireTime < System.currentTimeMillis()) {
            account.credentialsExpiryTimeInSeconds * 1000 - MILI_SEC_30_MINUTE
        } else {
            min(
                expireTime,
                account.credentialsExpiryTimeInSeconds * 1000 - MILI_SEC_30_MINUTE
            )
        }

        // Keeps an existing schedule that is still ahead and no later than the new one. With the
        // initial MAX_VALUE, min picks the new time, so the first call always schedules.
        if (newCookieRefreshTime >= expireTime && expireTime >= System.currentTimeMillis()) {
            return
        }

        handler.removeCallbacks(refreshCookieRunnable)

        var delay = newCookieRefreshTime - System.currentTimeMillis()
        // If the target time has already passed because the credentials expire within 30 minutes,
        // the refresh is retried after 10 seconds.
        if (delay <= 0) {
            delay = 10000
        }

        handler.postDelayed(refreshCookieRunnable, delay)

        expireTime = newCookieRefreshTime
    }

    private fun refreshCookies(accounts: Collection<IAccount>) {
        // Cancels the timed run, since the refresh happens now.
        handler.removeCallbacks(refreshCookieRunnable)
        if (!isRefreshingCookies.get() && accounts.isNotEmpty()) {
            isRefreshingCookies.set(true)

            for (account in accounts) {
                // Only the current account's success also updates account state and writes its
                // cookies. Other accounts only reschedule.
                val response: OnRefreshTokenResponse = if (account == currentAccount) {
                    CookiesResponseDelegation(object : AccountHelper.RefreshCookieCallback {
                        override fun onFailed() {
                            Log.e(TAG, "refresh cookies failed")
                            isRefreshingCookies.set(false)
                            // A failure leaves expireTime in the past, so rescheduling recomputes
                            // the time and may retry after 10 seconds.
                            postRefreshCookies(account)
                        }

                        override fun onSuccess() {
                            Log.d(TAG, "refresh cookies of current accounts success")
                            isRefreshingCookies.set(false)
                            accountHelper.updateAccountsState()
                            accountHelper.updateCookies(account)
                            postRefreshCookies(account)
                        }
                    })
                } else {
                    object : OnRefreshTokenResponse{
                        override fun onError(errorCode: Int) {
                            Log.e(TAG, "refreshCookies onError")
                            isRefreshingCookies.set(false)
                            postRefreshCookies(account)
                        }

                        override fun onSuccess() {
                            Log.d(TAG, "refreshCookies success")
                            isRefreshingCookies.set(false)
                            postRefreshCookies(account)
                        }
                    }
                }
                account.refreshToken(application, response)
            }
        }
    }

    private fun restoreCookieStoreWhenTransition(
        account: IAccount,
        foregroundActivity: Activity,
        lastForegroundActivity: Activity?
    ) {
        // Cookies are rewritten only when the previous activity came from the account
        // implementation's package and the new one did not.
        if (isActivityFromPhoenix(account, lastForegroundActivity) &&
            !isActivityFromPhoenix(account, foregroundActivity)
        ) {
            Log.d(TAG, "restoreCookieStoreWhenTransition cookie updated!")
            accountHelper.updateCookies(account)
        }
    }

    /**
     * Refreshes the cookies of the active accounts once the scheduled refresh time has passed
     * and no refresh is running.
     */
    fun checkAndRefreshCookies() {
        // Expiry has passed and no refresh is running. This runs on every resumed activity.
        if (expireTime < System.currentTimeMillis() && !isRefreshingCookies.get()) {
            refreshCookies(accountHelper.accountManager.allAccounts.filter { it.isActive })
        }
    }

    fun forceRefreshCurrentAccountCookies(callback: AccountHelper.RefreshCookieCallback) {
        // With no current account, the callback fails at once.
        currentAccount?.let { it.refreshToken(application, ForceRefreshCookiesResponse(it, this, callback)) } ?: callback.onFailed()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cancels the timed refresh when the destroyed activity is the root of its task.
        if (isTopActivity(activity)) {
            handler.removeCallbacks(refreshCookieRunnable)
        }
        if (foregroundActivityRef?.get() == activity) {
            foregroundActivityRef = null
        }
        Log.d(TAG, "onActivityDestroyed isTopActivity = ${isTopActivity(activity)}")
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Must run before the reference is overwritten, because the transition check needs the
     * previous foreground activity.
     */
    override fun onActivityResumed(activity: Activity) {
        currentAccount?.let { account ->
            restoreCookieStoreWhenTransition(account, activity, foregroundActivityRef?.get())
        }
        foregroundActivityRef = WeakReference(activity)
        checkAndRefreshCookies()
        checkInfoChanged()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    companion object {
        /**
         * 1,800,000 ms. The Int is widened to Long when subtracted from the expiry time.
         */
        private const val MILI_SEC_30_MINUTE = 1000 * 60 * 30
        private const val TAG = "AccountInfoMonitor"
    }

    /**
     * Applies a forced refresh result. On success it cancels the timed run, updates account state
     * and cookies, and reschedules from the new expiry before telling the caller. On error it only
     * reports the failure.
     */
    private class ForceRefreshCookiesResponse(private val account: IAccount, private val monitor: AccountInfoMonitor, private val callback: AccountHelper.RefreshCookieCallback) : OnRefreshTokenResponse {

        override fun onSuccess() {
            monitor.handler.removeCallbacks(monitor.refreshCookieRunnable)
            monitor.accountHelper.updateAccountsState()
            monitor.accountHelper.updateCookies(account)
            monitor.postRefreshCookies(account)
            callback.onSuccess()
        }

        override fun onError(errorCode: Int) {
            callback.onFailed()
        }
    }
}
