/*
 * Keeps each account's privacy state in step with a remote consent service: consent records, GUC
 * cookies and expiry times, trap URIs, A1/A3/PCE cookies and privacy links, all stored in
 * PrivacyCache by account GUID. Most public entry points return at once and queue their work on
 * PrivacyThreadPoolUtil. Consent checks run one at a time on singleThreadExecutor and report
 * through a ConsentCheckCallback subclass, which writes the Response into the cache. Consent
 * record fetches parse the reply into ConsentRecordResponse, update the cache and notify three
 * listener collections; some error codes trigger a consent check and one retry. The current user
 * GUID in PrivacyCache decides which listeners hear of a change, and the companion object holds
 * one lazily created instance for the process.
 */
package com.quatador.mobile.privacy

import com.yahoo.mobile.client.android.newsabu.R as AppR
import android.content.Context
import android.net.Uri
import android.os.ConditionVariable
import android.os.Handler
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.vzm.mobile.acookieprovider.ACookieData
import com.vzm.mobile.acookieprovider.ACookieProvider
import com.vzm.mobile.acookieprovider.annotation.OpenForTesting
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpCookie
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

@OpenForTesting
class PrivacyTrapsManager(context: Context) : IPrivacyTrapsManager {
    /**
     * Holds the application context taken in init rather than the caller's context, because the
     * instance is kept in a static field for the life of the process.
     */
    internal var context: Context

    /**
     * Both flags are read each time a URL is built. getGuceServiceUrl checks useStaging before
     * useTrunk, while deleteConsentRecordApi checks useTrunk first.
     */
    private var useStaging = false
    private var useTrunk = false

    internal var currentAccount: IPrivacyAccount? = null

    /**
     * Runs every synchronous consent check in turn. makeSyncConsentCheckRequest blocks its caller
     * until its task has run, so it must never be called from this executor's own thread: the task
     * would queue behind the caller and block() would not return.
     */
    @VisibleForTesting
    @JvmField
    internal var singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    // This map is treated as a set. The key is consentListener and value is a WeakRef wrapper of a handler that is used to schedule an event on consent change
    private val consentListenerMap = HashMap<IConsentListener, WeakReference<Handler>?>()
    /**
     * Guarded by synchronizing on the list itself. notifyAccountConsentQueue copies the list under
     * that lock and calls the listeners outside it, so a listener may register or unregister
     * during its callback.
     */
    private val accountConsentListeners = ArrayList<AccountConsentListener>()
    /**
     * Listeners are held through WeakReference; once a listener has been collected, get() returns
     * null and the notify methods skip it, but its reference stays in the list.
     */
    private val privacyLinksListeners = ArrayList<WeakReference<IPrivacyLinksListener>>()

    /**
     * Runs once, when createInstance builds the process-wide instance, and records the CMP SDK id
     * in the cache at that point.
     */
    init {
        this.context = context.applicationContext
        PrivacyCache.setIabTcfCmpSdkId(this.context)
    }

    /**
     * The comparison uses the cached current user from before the update, so the flag reflects a
     * real switch; it ignores case, so a GUID of "abc" followed by "ABC" does not count as a
     * change. The cache is updated before the refresh task is queued, so that task already sees
     * the new current user.
     */
    override fun setCurrentAccount(account: IPrivacyAccount?) {
        val currentUserChanged =
            !PrivacyCache.getGuid(account).equals(PrivacyCache.getCurrentUser(context), ignoreCase = true)
        val currentGuid = account?.getGUID()
        PrivacyCache.putCurrentUser(context, account)
        currentAccount = account

        PrivacyLogger.d(
            "Privacy-ACookie",
            "Propagate current account: $currentGuid to ACookieProvider"
        )
        // Passes the raw GUID, which is null when the account is null.
        ACookieProvider.getInstance(context)?.setCurrentAccount(currentGuid)

        fetchConsentRecordForCurrentAccountChange(account, currentUserChanged)
    }

    /**
     * Delegates with a null callback, so the caller is not told when the fetch ends.
     */
    override fun fetchConsentRecord(account: IPrivacyAccount?, forceFetch: Boolean) {
        fetchConsentRecord(account, forceFetch, null)
    }

    /**
     * Returns at once; ConsentRecordFetchTask does the work on the thread pool and reports to the
     * optional callback.
     */
    override fun fetchConsentRecord(
        account: IPrivacyAccount?,
        forceFetch: Boolean,
        callback: ConsentRecordCallback?
    ) {
        PrivacyThreadPoolUtil.execute(ConsentRecordFetchTask(forceFetch, this, account, callback))
    }

    /**
     * Defaults forceFetch to false, so an unexpired cached GUC cookie answers the call without any
     * network request.
     */
    override fun fetchTrap(
        account: IPrivacyAccount?,
        params: Map<String, String>?,
        callback: TrapsCallback
    ) {
        fetchTrap(account, false, params, callback)
    }

    /**
     * With forceFetch false and a non-empty GUC whose expiry is still in the future, success(null)
     * is called right away on the caller's thread. Otherwise an asynchronous consent check runs,
     * and UpdateGucAndTrap caches the GUC and the trap and then passes the trap on to the
     * callback.
     */
    override fun fetchTrap(
        account: IPrivacyAccount?,
        forceFetch: Boolean,
        params: Map<String, String>?,
        callback: TrapsCallback
    ) {
        // If the GUC cookie and expiry time are valid, then no need to check with server.
        if (!forceFetch && hasValidGUCCookie(account)) {
            callback.success(null)
            return
        }
        // The consent check refreshes both the GUC and the trap
        makeConsentCheckApiRequest(
            account,
            params,
            ConsentCheckCallback.updateGucAndTrap(this, account, callback)
        )
    }

    /**
     * Each call also runs setCurrentAccount, which updates the cached current user and queues a
     * consent refresh task. Only after that does it read the cache.
     */
    @Throws(IllegalArgumentException::class)
    override fun getCachedTrap(account: IPrivacyAccount?): Uri? {
        PrivacyLogger.d(
            "Privacy-ACookie",
            "Set current account to ${PrivacyCache.getGuid(account)} since getCachedTrap called"
        )
        setCurrentAccount(account)
        val cachedTrapUriString = PrivacyCache.getTrapUri(context, account)
        // An expiry equal to the current time already counts as expired, so the trap is returned
        // only while its expiry is strictly in the future.
        if (TextUtils.isEmpty(cachedTrapUriString) ||
            PrivacyCache.getTrapUriExpiryTime(context, account) <= System.currentTimeMillis()
        ) {
            return null
        }

        val uri = Uri.parse(cachedTrapUriString)
        // The sampled log event is written only when a live trap is returned.
        PrivacyLog.with().trapUri(uri).logEventWithSample(context, "privacy_cached_trap_exists")

        return uri
    }

    /**
     * Both the GUC and recheckTime query values must be non-empty before anything is saved. If
     * either one is missing, the method only clears the cached trap.
     */
    override fun onDismissTrap(account: IPrivacyAccount?, queryParams: Map<String, String>) {
        val gucCookieValue = queryParams[DONE_URL_GUC_QUERY_PARAM]
        val recheckTimeValue = queryParams[DONE_URL_RECHECK_QUERY_PARAM]

        if (!TextUtils.isEmpty(gucCookieValue) && !TextUtils.isEmpty(recheckTimeValue)) {
            PrivacyCache.saveGucCookie(context, account, gucCookieValue)

            // recheckTime comes in seconds and is stored in milliseconds. For example, "100"
            // becomes 100000 ms, which lies far in the past and is raised to now; since
            // hasValidGUCCookie needs an expiry after now, that GUC counts as expired at once. A
            // non-numeric value throws NumberFormatException here, after the GUC cookie has
            // already been saved.
            var gucCookieExpiryTime = recheckTimeValue!!.toLong() * 1000
            val currentTimeInMillis = System.currentTimeMillis()
            if (gucCookieExpiryTime < currentTimeInMillis) {
                gucCookieExpiryTime = currentTimeInMillis
            }
            PrivacyCache.saveGucCookieExpiryTime(context, account, gucCookieExpiryTime)

            val gucCookie = queryParams[DONE_URL_GUC_QUERY_PARAM]
            if (gucCookie != null) {
                PrivacyLog.with()
                    .guid(PrivacyCache.getGuid(account))
                    .gucCookie(gucCookie)
                    .logEventWithSample(context, "privacy_dismiss_trap_save_guc")
            }

            // A GUC-only consent check is queued in the background; the trap is cleared below
            // without waiting for it.
            makeConsentCheckApiRequest(
                account,
                null,
                ConsentCheckCallback.updateGucOnly(this, account)
            )
        }

        // Runs whether or not the query held a GUC. getCachedTrap sets the current account again
        // and returns null if the trap has already expired.
        PrivacyCache.clearTrap(context, getCachedTrap(account))
    }

    /**
     * Clears the cached trap before the consent check is queued, so a later getCachedTrap returns
     * null even while the check is still running.
     */
    @Throws(IllegalArgumentException::class)
    override fun onDismissTrap(account: IPrivacyAccount?) {
        val trapUri = getCachedTrap(account)
        PrivacyCache.clearTrap(context, trapUri)
        PrivacyLog.with()
            .guid(PrivacyCache.getGuid(account))
            .logEvent(context, "privacy_dismiss_trap")
        makeConsentCheckApiRequest(
            account,
            null,
            ConsentCheckCallback.updateGucOnly(this, account)
        )
    }

    /**
     * Blocks on the consent check, so it must run on a worker thread other than
     * singleThreadExecutor. Failures are dropped, and only a successful check leads on to a
     * synchronous consent record fetch.
     */
    @WorkerThread
    override fun onAdsIdChanged(account: IPrivacyAccount?) {
        PrivacyLog.with()
            .guid(PrivacyCache.getGuid(account))
            .logEvent(context, "privacy_ads_id_changed")
        // A one-element array serves as a mutable flag that the callback sets on the executor
        // thread; it is read only after makeSyncConsentCheckRequest has returned, which happens
        // after that task has finished.
        val hasGucInfoChanged = booleanArrayOf(false)
        makeSyncConsentCheckRequest(
            account,
            null,
            object : ConsentCheckCallback.UpdateGucOnly(this@PrivacyTrapsManager, account) {
                override fun failure(context: Context?, exception: Exception) {
                }

                override fun success(context: Context?, response: Response?) {
                    super.success(context, response)
                    hasGucInfoChanged[0] = true
                }
            }
        )
        if (hasGucInfoChanged[0]) {
            fetchConsentRecordAndRefreshGUCIfNeeded(account, false)
        }
    }

    /**
     * Reads only the cache for the current user; when no record is cached, getConsentRecordByGuid
     * supplies an empty record, so the result is an empty map rather than null.
     */
    override fun getConsentRecord(): Map<String, String> {
        val currentUserGuid = PrivacyCache.getCurrentUser(context)
        return getConsentRecordByGuid(currentUserGuid).toMap()
    }

    /**
     * When a record is cached, the callback runs at once on the caller's thread. Otherwise the
     * pool thread runs a consent check and then a record fetch, and the callback is later invoked
     * on that thread.
     */
    override fun getConsentRecord(account: IPrivacyAccount?, callback: ConsentRecordCallback) {
        if (!PrivacyCache.isConsentRecordCached(context, account)) {
            // Perform a lazy-fetch
            PrivacyThreadPoolUtil.execute {
                val isConsentCheckSuccessful = booleanArrayOf(false)
                // Extends the base ConsentCheckCallback rather than UpdateGucOnly, so this check
                // only sets a flag on success and does not cache the GUC or cookies from its
                // Response.
                val consentCheckCallback = object : ConsentCheckCallback(this@PrivacyTrapsManager, account) {
                    override fun success(context: Context?, response: Response?) {
                        isConsentCheckSuccessful[0] = true
                    }

                    override fun failure(context: Context?, exception: Exception) {
                        callback.failure(exception)
                    }
                }
                makeSyncConsentCheckRequest(account, null, consentCheckCallback)
                // The failure has already reached the caller through consentCheckCallback.failure,
                // so the task returns without calling back a second time.
                if (!isConsentCheckSuccessful[0]) {
                    return@execute
                }
                // Passing true makes any successful API call count, even when the cached record
                // did not change; without it, a first fetch that matched the existing cache would
                // be reported as a failure.
                val isConsentRecordFetched =
                    fetchConsentRecordAndRefreshGUCIfNeeded(account, true)
                if (!isConsentRecordFetched) {
                    callback.failure(Exception("failed to get consent record"))
                    return@execute
                }
                callback.success(getConsentRecordByGuid(account?.getGUID()))
            }
            return
        }
        callback.success(getConsentRecordByGuid(account?.getGUID()))
    }

    /**
     * Builds a GUID-only account from the cached current user, so both the cache check and any
     * lazy fetch use that GUID. That account's authorization headers are null.
     */
    override fun getConsentRecordForCurrentAccount(callback: ConsentRecordCallback) {
        getConsentRecord(
            createPrivacyAccountWithGuidOnly(PrivacyCache.getCurrentUser(context)),
            callback
        )
    }

    /**
     * True only when the cached record has a jurisdictionType entry equal to "CCPA", ignoring
     * case. A missing record gives an empty map and therefore false.
     */
    override fun shouldShowDoNotSellLink(account: IPrivacyAccount?): Boolean {
        val map =
            getConsentRecordByGuid(PrivacyCache.getGuid(account)).toMap()
        return if (map.containsKey("jurisdictionType")) {
            map["jurisdictionType"].equals("CCPA", ignoreCase = true)
        } else {
            false
        }
    }

    /**
     * Requires both a US user and a brand equal to the literal, ignoring case; a null brand gives
     * false.
     */
    override fun shouldShowATTLinks(account: IPrivacyAccount?, brand: String?): Boolean {
        val consentRecord = getConsentRecordByGuid(PrivacyCache.getGuid(account))
        return consentRecord.isUSUser() && "att".equals(brand, ignoreCase = true)
    }

    /**
     * State checks compare against the cached record, ignoring case; a missing record or a null
     * state gives false.
     */
    override fun shouldShowCAPrivacyNoticeLink(account: IPrivacyAccount?): Boolean {
        val consentRecord = getConsentRecordByGuid(PrivacyCache.getGuid(account))
        return consentRecord.isUSUser() && "CA".equals(
            consentRecord.getState(),
            ignoreCase = true
        )
    }

    /**
     * Uses the same US-user and state test as the check above, this time for the "UT" state.
     */
    override fun shouldShowUTPrivacyNoticeLink(account: IPrivacyAccount?): Boolean {
        val consentRecord = getConsentRecordByGuid(PrivacyCache.getGuid(account))
        return consentRecord.isUSUser() && "UT".equals(
            consentRecord.getState(),
            ignoreCase = true
        )
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @Deprecated("This API may be made internal in the future. Use privacy settings view instead.")
    override fun shouldShowWALinks(account: IPrivacyAccount?): Boolean {
        // Uses the same US-user and state test as the check above, this time for the "WA" state.
        val consentRecord = getConsentRecordByGuid(PrivacyCache.getGuid(account))
        return consentRecord.isUSUser() && "WA".equals(
            consentRecord.getState(),
            ignoreCase = true
        )
    }

    /**
     * Reads the cached record and hands its US flag and state to the overload below, so both paths
     * follow the same list of states.
     */
    override fun shouldShowYourPrivacyChoicesLink(account: IPrivacyAccount?): Boolean {
        val consentRecord = getConsentRecordByGuid(PrivacyCache.getGuid(account))
        return shouldShowYourPrivacyChoicesLink(consentRecord.isUSUser(), consentRecord.getState())
    }

    /**
     * Works on raw values, so the rule can be tested without a cached record. For example, (true,
     * "va") gives true, (false, "CA") gives false and (true, "NY") gives false.
     */
    fun shouldShowYourPrivacyChoicesLink(isUSUser: Boolean, state: String?): Boolean {
        return isUSUser && ("CA".equals(state, ignoreCase = true) ||
                "VA".equals(state, ignoreCase = true) ||
                "CO".equals(state, ignoreCase = true) ||
                "CT".equals(state, ignoreCase = true) ||
                "UT".equals(state, ignoreCase = true))
    }

    /**
     * The return value always comes from the cache. When no record is cached, a lazy fetch is
     * queued and its result reaches the callback later, from the pool thread. When a record is
     * already cached, the callback is not called at all.
     */
    override fun isGDPR(account: IPrivacyAccount?, callback: GDPRStatusCallback?): Boolean {
        if (!PrivacyCache.isConsentRecordCached(context, account)) {
            // Perform a lazy-fetch
            PrivacyThreadPoolUtil.execute {
                val isConsentCheckSuccessful = booleanArrayOf(false)
                val consentCheckCallback = object : ConsentCheckCallback(this@PrivacyTrapsManager, account) {
                    override fun success(context: Context?, response: Response?) {
                        isConsentCheckSuccessful[0] = true
                    }

                    override fun failure(context: Context?, exception: Exception) {
                        callback?.failure(exception)
                    }
                }
                makeSyncConsentCheckRequest(account, null, consentCheckCallback)
                if (!isConsentCheckSuccessful[0]) {
                    return@execute
                }
                val isConsentRecordFetched =
                    fetchConsentRecordAndRefreshGUCIfNeeded(account, true)
                if (!isConsentRecordFetched) {
                    callback?.failure(Exception("failed to get consent record"))
                    return@execute
                }
                callback?.success(PrivacyCache.isGdprJurisdictionFromConsentRecord(context, account))
            }
        }

        // Always answers from the cached record
        return PrivacyCache.isGdprJurisdictionFromConsentRecord(context, account)
    }

    /**
     * Answers only from the cache for the current user and starts no network request.
     */
    override fun isGDPR(): Boolean {
        val currentUserGuid = PrivacyCache.getCurrentUser(context)
        val account = createPrivacyAccountWithGuidOnly(currentUserGuid)
        return PrivacyCache.isGdprJurisdictionFromConsentRecord(context, account)
    }

    /**
     * When nothing is cached for the GUID, this builds the GppObject from an empty record.
     */
    override fun getGppObjectFromConsentRecord(
        guid: String?
    ): GppObject {
        val consentRecord = getConsentRecordByGuid(guid)
        return GppObject(consentRecord.getGpp(), consentRecord.getGppSid())
    }

    override fun registerConsentListener(
        accountConsentListener: AccountConsentListener
    ) {
        // ArrayList allows duplicates, so a listener registered twice is notified twice, and one
        // unregister call removes only one of the two entries.
        synchronized(accountConsentListeners) { accountConsentListeners.add(accountConsentListener) }
    }

    /**
     * The check and the removal happen under the same lock, so another thread cannot change the
     * list between them.
     */
    override fun unregisterConsentListener(accountConsentListener: AccountConsentListener) {
        synchronized(accountConsentListeners) {
            if (accountConsentListeners.contains(accountConsentListener)) {
                accountConsentListeners.remove(accountConsentListener)
            }
        }
    }

    override fun registerConsentListener(
        consentListener: IConsentListener,
        handlerWeakReference: WeakReference<Handler>?
    ) {
        // Registering the same listener again replaces its handler reference. A null reference, or
        // one whose handler has been collected, means the listener is called directly on the
        // thread that sends the notification.
        synchronized(consentListenerMap) { consentListenerMap[consentListener] = handlerWeakReference }
    }

    override fun unregisterConsentListener(consentListener: IConsentListener) {
        synchronized(consentListenerMap) {
            if (consentListenerMap.containsKey(consentListener)) {
                consentListenerMap.remove(consentListener)
            }
        }
    }

    /**
     * Removes every piece of cached data held for the GUID: GUC and expiry, trap and expiry,
     * consent record, privacy links and sid, plus that account's ACookie data. It makes no network
     * call.
     */
    override fun clearPrivacyDataForGuid(guid: String) {
        PrivacyCache.clearGucCookie(context, guid)
        PrivacyCache.clearGucCookieExpiryTime(context, guid)
        PrivacyCache.clearTrapUri(context, guid)
        PrivacyCache.clearTrapUriExpiryTime(context, guid)
        PrivacyCache.clearConsentRecord(context, guid)
        PrivacyCache.clearPrivacyLinks(context, guid)
        PrivacyLogger.d(
            "Privacy-ACookie",
            "Clear ACookie for account: $guid in ACookieProvider"
        )
        ACookieProvider.getInstance(context).clearACookieDataForAccount(guid)
        PrivacyCache.clearSid(context, guid)
    }

    internal fun getGuceServiceUrl(path: String): String {
        // Only the scheme and authority of the configured host string are kept; any path in the
        // resource is replaced by the path argument.
        val host = Uri.parse(context.getString(if (useStaging) AUTHORITY_GUCE_SERVICE_STAGE else if (useTrunk) AUTHORITY_GUCE_SERVICE_TRUNK else AUTHORITY_GUCE_SERVICE))
        val builder = Uri.Builder().scheme(host.scheme)
            .encodedAuthority(host.encodedAuthority)
            .path(path)
        // Debug identifiers are added as URL query parameters here; executeRestAPI also adds them
        // to the JSON body.
        for ((key, value) in Identifiers.getDebugIdentifiers(context)) {
            builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }

    /**
     * Valid means the cached GUC is non-empty and its expiry is strictly after the current time.
     */
    internal fun hasValidGUCCookie(account: IPrivacyAccount?): Boolean {
        return !TextUtils.isEmpty(PrivacyCache.getGucCookie(context, account)) &&
                PrivacyCache.getGucCookieExpiryTime(context, account) > System.currentTimeMillis()
    }

    /**
     * @return whether the cached consent record changed, or true on any API success when
     * [returnTrueOnApiSuccess] is set
     */
    @VisibleForTesting
    @Throws(NetworkManager.NetworkException::class)
    @WorkerThread
    internal fun makeSyncConsentRecordRequest(
        account: IPrivacyAccount?,
        returnTrueOnApiSuccess: Boolean = false
    ): Boolean {
        var hasConsentReset = false
        var hasPrivacyLinksDataReset = false
        try {
            // LinkedHashMap keeps the brand before the TV flag; a null account or brand sends an
            // empty brand.
            val params = LinkedHashMap<String, String>()
            params[Stub.Request.BRAND] = account?.getBrand() ?: ""
            params[Stub.Request.TV_APP] = PrivacyUtils.isTVApp(context).toString()
            // A NetworkException raised here is rethrown by the catch below, so
            // fetchConsentRecordAndRefreshGUCIfNeeded can read its response code. A null body
            // leaves hasConsentReset false.
            val rawJson = executeRestAPI(getGuceServiceUrl(CONSENT_RECORD_PATH), account, params)
            val consentRecordResponse = if (rawJson != null)
                ConsentRecordResponse.from(rawJson) else null
            // A reply missing "data" or "meta" throws JSONException in ConsentRecordResponse.from;
            // the catch logs it and returns false.
            hasConsentReset =
                consentRecordResponse != null && PrivacyCache.updateConsentRecord(
                    context,
                    account,
                    consentRecordResponse
                )
            // This nested check blocks on singleThreadExecutor, so this method must itself run off
            // that executor.
            if (consentRecordResponse?.consentRecordMetadata?.isConsentCheckDue == true) {
                // The server asked for a consent check to refresh the GUC
                makeSyncConsentCheckRequest(
                    account,
                    null,
                    ConsentCheckCallback.UpdateGucOnly(this@PrivacyTrapsManager, account)
                )
            }
            val consentRecordData = consentRecordResponse?.consentRecordData
            hasPrivacyLinksDataReset =
                consentRecordData != null && PrivacyCache.updatePrivacyLinks(
                    context,
                    account,
                    consentRecordData.getPrivacyLinksJson()
                )
            // IAB TCF fields are refreshed only when the fetched account is the current user.
            // getCurrentConsentRecord reads that user's record, which was just written above.
            if (PrivacyCache.getCurrentUser(context) == PrivacyCache.getGuid(account)) {
                PrivacyCache.updateIabTcfFields(context, getCurrentConsentRecord())
            }

            // IConsentListener entries are told only about changes to the current user. Account
            // listeners are always called, and notifyAccountConsentQueue filters them by listener
            // type.
            if (hasConsentReset) {
                if (PrivacyCache.getCurrentUser(context) == PrivacyCache.getGuid(account)) {
                    notifyConsentQueue()
                }
                notifyAccountConsentQueue(account)
            }
            // Privacy link listeners are told on every successful pass; the flag picks between the
            // changed and the not-changed callback.
            notifyPrivacyLinkSuccess(account, hasPrivacyLinksDataReset)
        } catch (e: Exception) {
            // Privacy link listeners hear of the failure before the exception is rethrown or
            // logged. For other exceptions the method returns false, even when
            // returnTrueOnApiSuccess is set.
            notifyPrivacyLinkFailure(account, e.message)
            if (e is NetworkManager.NetworkException) {
                throw e
            }
            PrivacyLog.with()
                .errorMessage(e.message)
                .logEvent(context, "privacy_fetch_consent_record_failure")
            return false
        }

        // For example, with the flag set and an unchanged record the result is true; without the
        // flag the same call returns false.
        return if (returnTrueOnApiSuccess) true else hasConsentReset
    }

    /**
     * Runs a consent check and blocks until it has finished
     */
    @VisibleForTesting
    @WorkerThread
    internal fun makeSyncConsentCheckRequest(
        account: IPrivacyAccount?,
        params: Map<String, String>?,
        callback: ConsentCheckCallback
    ) {
        // The ConditionVariable starts closed, so block() waits until the executor task opens it.
        val condition = ConditionVariable()
        singleThreadExecutor.execute {
            // The consent check itself (the consent branch of the merged runnable o2, kept out with its
            // media3 branch); SyncConsentCheckTask only hands this method to the pool, and run here it
            // would queue behind itself.
            try {
                val output = executeRestAPI(getGuceServiceUrl(CONSENT_CHECK_PATH), account, params)
                // Runs on the executor thread. A null body goes through Response.from as null, so
                // the callback receives a null Response and does nothing further.
                callback.success(context, Response.from(output))
                // Runs only after callback.success has returned. If this refresh throws, the catch
                // reports it through callback.failure, so one check can reach both callbacks.
                refreshDPoPAccessTokenIfNeeded(account)
            } catch (e: Exception) {
                callback.failure(context, e)
            } finally {
                // Opened in finally so that an exception thrown by the check still releases the
                // waiting caller instead of leaving block() waiting.
                condition.open()
            }
        }
        // Waits with no timeout, for as long as the request takes.
        condition.block()
    }

    /**
     * Needs API level 23. Each step returns quietly when it yields nothing: no key, a null or
     * empty JWT, or a null or empty response.
     */
    @RequiresApi(api = 23)
    internal fun makeCookieIssuanceRequest(account: IPrivacyAccount?) {
        // Skip when no key could be generated
        if (!AgentAuthHelper.generateKey()) {
            PrivacyLog.with()
                .logEvent(context, "privacy_agent_authentication_key_not_generated")
            return
        }
        val assertionJwt = AgentAuthHelper.createJwtDPoP(context)
        if (assertionJwt == null || assertionJwt.isEmpty()) {
            return
        }
        try {
            val response = AgentAuthHelper.callDeviceCookieIssuanceApi(context, assertionJwt)
            if (response == null || TextUtils.isEmpty(response.toString())) {
                return
            }
            // Loaded before parsing so that the account's current PCE cookie can serve as the
            // fallback when the response has none.
            val aCookieData = ACookieProvider.getInstance(
                context
            ).getACookieForAccount(account?.getGUID())
            // access_token, a1Cookie and expires_in are read with throwing getters; if any is
            // missing, the catch logs a failure and nothing is cached.
            val dPoPAccessToken = response.getString("access_token")
            val a1Cookie = response.getString("a1Cookie")
            val a3Cookie = response.getStringSafely("a3Cookie", null)
            val pceCookie = response.getStringSafely(
                "pceCookie",
                aCookieData?.pceCookieString
            )
            val expiresIn = response.getLong("expires_in")
            // The A-cookies are cached before the token is saved, so a failure while saving the
            // token leaves the new cookies in place.
            cacheACookies(context, account, a1Cookie, a3Cookie, pceCookie)
            AgentAuthCache.saveDPoPAccessTokenAndExpiry(context, dPoPAccessToken, expiresIn)
            PrivacyLog.with().logEventWithSample(context, "privacy_agent_authentication_success")
        } catch (e: Exception) {
            PrivacyLog.with().logException(context, "privacy_agent_authentication_failure", e)
        }
    }

    @VisibleForTesting
    internal fun refreshDPoPAccessTokenIfNeeded(account: IPrivacyAccount?) {
        // All three conditions must hold, in order, and the later ones are not evaluated once one
        // fails. The "== true" comparison treats a null promotion result as false.
        if (AgentAuthHelper.isEligibleForAgentAuthentication(context) &&
            ACookieProvider.getInstance(context).isACookiePromotedToV1() == true &&
            AgentAuthHelper.isDPoPAccessTokenRefreshRequired(context)
        ) {
            makeCookieIssuanceRequest(account)
        }
    }

    /**
     * Makes the consent check API call on the thread pool
     */
    @VisibleForTesting
    internal fun makeConsentCheckApiRequest(
        account: IPrivacyAccount?,
        params: Map<String, String>?,
        callback: ConsentCheckCallback
    ) {
        // Returns at once. SyncConsentCheckTask later runs the check, and the callback is invoked
        // on singleThreadExecutor's thread.
        PrivacyThreadPoolUtil.execute(
            SyncConsentCheckTask(
                this,
                account,
                params,
                callback
            )
        )
    }

    @Throws(IllegalArgumentException::class)
    override fun clearTrap(uri: Uri) {
        PrivacyCache.clearTrap(context, uri)
    }

    /**
     * Stores the A1, A3 and PCE cookies in the ACookieProvider when each of them holds exactly one cookie
     */
    internal fun cacheACookies(
        context: Context,
        account: IPrivacyAccount?,
        a1Cookie: String?,
        a3Cookie: String?,
        pceCookie: String?
    ) {
        // Without an A1 cookie nothing is stored, even when an A3 or PCE cookie is present.
        if (TextUtils.isEmpty(a1Cookie)) {
            PrivacyLogger.d(
                "Privacy-ACookie",
                "A1 cookie is empty, skip update. Cookie in response: $a1Cookie; $a3Cookie"
            )
            return
        }
        val guid = account?.getGUID()
        try {
            // The "set-cookie:" prefix makes HttpCookie.parse treat the text as a Set-Cookie
            // header; a malformed header throws IllegalArgumentException, which the catch below
            // only logs.
            val a1Cookies = HttpCookie.parse("set-cookie: $a1Cookie")
            val a3Cookies = if (TextUtils.isEmpty(a3Cookie)) null else HttpCookie.parse("set-cookie: $a3Cookie")
            val pceCookies = if (TextUtils.isEmpty(pceCookie)) null else HttpCookie.parse("set-cookie: $pceCookie")
            // If A1 does not parse to exactly one cookie, nothing is stored. An A3 or PCE cookie
            // that is present but does not parse to exactly one cookie aborts the whole update,
            // including the A1 cookie.
            if (a1Cookies.size == 1) {
                if (!TextUtils.isEmpty(a3Cookie) && a3Cookies!!.size != 1) {
                    return
                }
                if (!TextUtils.isEmpty(pceCookie) && pceCookies!!.size != 1) {
                    return
                }
                PrivacyLogger.d(
                    "Privacy-ACookie",
                    "Updating ACookie for account: $guid in ACookieProvider. Cookie: $a1Cookie; $a3Cookie"
                )
                // Always true after the isEmpty check above; TextUtils.isEmpty gives Kotlin no
                // smart cast, so the explicit null test lets a1Cookie be passed as non-null.
                if (a1Cookie != null) {
                    ACookieProvider.getInstance(context).setACookieForAccount(
                        guid,
                        a1Cookie,
                        if (TextUtils.isEmpty(a3Cookie)) null else a3Cookie,
                        if (!TextUtils.isEmpty(pceCookie)) pceCookie else null
                    )
                    // Sent only after the new cookies are stored, so anything that reacts to the
                    // promotion reads the updated values.
                    ACookieProvider.getInstance(context).notifyACookieV1TempIdPromotion()
                }
            }
        } catch (e: Exception) {
            PrivacyLogger.d("Privacy-ACookie", "Invalid A1 or A3 or PCECookie received: ${e.message}")
            PrivacyLogger.d("Privacy-ACookie", "A1: $a1Cookie")
            PrivacyLogger.d("Privacy-ACookie", "A3: $a3Cookie")
            PrivacyLogger.d("Privacy-ACookie", "PCECookie: $pceCookie")
        }
    }

    @VisibleForTesting
    internal fun cacheGucInfo(account: IPrivacyAccount?, response: Response?) {
        // A null Response leaves the cache untouched. Otherwise the GUC and recheck time are saved
        // as received, including empty strings and zero, since Response.from uses optString and
        // optLong.
        if (response != null) {
            PrivacyCache.saveGucCookie(context, account, response.gucCookie)
            PrivacyCache.saveGucCookieExpiryTime(context, account, response.recheckTime)
            cacheACookies(context, account, response.a1Cookie, response.a3Cookie, response.pceCookie)
            // Response.from yields an empty string rather than null for a missing sid, so an empty
            // sid still passes this check and is saved.
            if (account?.getGUID() != null && response.sid != null) {
                PrivacyCache.saveSid(context, account.guid, response.sid)
            }
        }
    }

    @VisibleForTesting
    internal fun cacheTrapUriInfo(account: IPrivacyAccount?, response: Response?) {
        // Response.from turns a missing openUri into an empty Uri, which is stored as an empty
        // string, and getCachedTrap treats that as no trap. The expiry is written only when a
        // Response exists.
        PrivacyCache.saveTrapUri(context, account, response?.openUri.toString())
        if (response != null) {
            PrivacyCache.saveTrapUriExpiryTime(context, account, response.openUriExpiryTime)
        }
    }

    @Throws(JSONException::class, IOException::class, NetworkManager.NetworkException::class)
    @VisibleForTesting
    internal fun executeRestAPI(
        url: String,
        account: IPrivacyAccount?,
        params: Map<String, String>?,
        payload: JSONObject? = null
    ): JSONObject? {
        // Device identifiers go in first and client identifiers second, so the client value wins
        // when both use the same key.
        val deviceIdInfo: MutableMap<String, String> = HashMap()
        deviceIdInfo.putAll(Identifiers.getDeviceIdentifiers(context))
        deviceIdInfo.putAll(PrivacyManager.getClientIdentifiers())
        // The caller's params are copied in their order, and the debug identifiers are added to
        // the copy.
        val queryParams: HashMap<String, String> = LinkedHashMap(params ?: emptyMap())

        queryParams.putAll(Identifiers.getDebugIdentifiers(context))
        val namespace = Identifiers.getNamespace(context)
        val guc = PrivacyCache.getGucCookie(context, account)
        PrivacyLogger.d("Privacy-ACookie", "Getting ACookie for account from ACookieProvider .... ")
        val aCookieData: ACookieData = ACookieProvider.getInstance(
            context
        ).getACookieForAccount(account?.getGUID())
        val a1Cookie: String = aCookieData.a1CookieHttpCookie.toString()
        // The "null" text is used only in the log line below; the request body takes its cookie
        // values from aCookieData.
        val a3Cookie = aCookieData.a3CookieHttpCookie?.toString() ?: "null"
        PrivacyLogger.d(
            "Privacy-ACookie",
            "ACookie returned from ACookieProvider: ${a1Cookie}; $a3Cookie"
        )
        val request =
            Request.from(deviceIdInfo, queryParams, namespace, aCookieData, guc, payload)
        val headers = HashMap<String, String>()
        // Request id so that server-side issues can be traced to this request
        headers[HEADER_REQUEST_ID] = PrivacySession.RandomGenerator.generate()
        val authorizationHeaders = PrivacyUtils.getAuthorizationHeadersAsync(account)
        if (authorizationHeaders != null) {
            headers.putAll(authorizationHeaders)
        }
        // Returns the parsed JSON reply, or null, as given by NetworkManager.
        return NetworkManager.executeJsonPostLegacy(url, headers, request.jsonPayload)
    }

    internal fun executeUpdateConsentRequest(
        url: String,
        events: Array<String>,
        account: IPrivacyAccount?,
        params: JSONObject?,
        callback: InlineConsentCallback
    ) {
        // Returns at once; ConsentUpdateRunnable does the work on the thread pool and reports to
        // the callback.
        PrivacyThreadPoolUtil.execute(
            ConsentUpdateRunnable(
                events,
                this,
                account,
                url,
                params,
                callback
            )
        )
    }

    override fun unregisterPrivacyLinksListener(listener: IPrivacyLinksListener) {
        var listenerWeakReferenceToBeRemoved: WeakReference<IPrivacyLinksListener>? = null
        // The listener is matched by ==, which calls equals, and only the first matching reference
        // is removed; references whose listeners have been collected stay in the list.
        for (listenerWeakReference in privacyLinksListeners) {
            if (listenerWeakReference.get() == listener) {
                listenerWeakReferenceToBeRemoved = listenerWeakReference
                break
            }
        }
        if (listenerWeakReferenceToBeRemoved != null) {
            privacyLinksListeners.remove(listenerWeakReferenceToBeRemoved)
        }
    }

    override fun registerPrivacyLinksListener(listener: IPrivacyLinksListener) {
        // There is no duplicate check, so a listener registered twice receives each privacy link
        // notification twice.
        privacyLinksListeners.add(WeakReference(listener))
    }

    @VisibleForTesting
    internal fun createPrivacyAccountWithGuidOnly(guid: String?): IPrivacyAccount? {
        // A minimal account that carries only the GUID and returns null authorization headers; it
        // lets cache lookups and fetches run from a bare GUID.
        return object : IPrivacyAccount {
            override fun getGUID(): String? {
                return guid
            }
            override fun getAuthorizationHeaders(): Map<String, String>? {
                return null
            }
        }
    }

    override fun getConsentRecordByGuid(guid: String?): ConsentRecord {
        val account = createPrivacyAccountWithGuidOnly(guid)
        val cachedConsentRecord = PrivacyCache.getConsentRecordMap(context, account)
        // A missing or empty cached map is logged and gives an empty ConsentRecord, so callers
        // never get null.
        if (cachedConsentRecord.isNullOrEmpty()) {
            PrivacyLog.with()
                .guid(PrivacyCache.getGuid(account))
                .logEvent(context, "privacy_cached_consent_record_not_exists")
            return ConsentRecord(guid, emptyMap())
        }
        return ConsentRecord(guid, cachedConsentRecord)
    }

    override fun isGpAdsIdChanged(): Boolean {
        val cachedAdIdHash = PrivacyCache.getGpAdsIdHash(context)
        val newAdId = Identifiers.getGpsaId(context)
        // With an empty new id, the stored hash is left as it was and the result only shows
        // whether a hash was ever stored.
        if (!TextUtils.isEmpty(newAdId)) {
            val newAdIdHash = PrivacyUtils.computeFNV1A(newAdId!!)
            // The same hash means no change. A different hash is saved, and true is returned only
            // when an earlier hash existed; for example, on the first run with an id present the
            // hash is saved and false is returned.
            if (newAdIdHash == cachedAdIdHash) {
                return false
            }
            PrivacyCache.saveGpAdsIdHash(context, newAdIdHash)
        }
        // If the id later becomes empty while an old hash stays stored, every call returns true,
        // because the stored hash is never updated on that path.
        return !TextUtils.isEmpty(cachedAdIdHash)
    }

    override fun isAmazonAdsIdChanged(): Boolean {
        val cachedAdIdHash = PrivacyCache.getAmazonAdsIdHash(context)
        val newAdId = Identifiers.getAmazonAdsId(context)
        // Follows the same rules as isGpAdsIdChanged, using the Amazon ads id and its own stored
        // hash.
        if (!TextUtils.isEmpty(newAdId)) {
            val newAdIdHash = PrivacyUtils.computeFNV1A(newAdId!!)
            if (newAdIdHash == cachedAdIdHash) {
                return false
            }
            PrivacyCache.saveAmazonAdsIdHash(context, newAdIdHash)
        }
        return !TextUtils.isEmpty(cachedAdIdHash)
    }

    /**
     * Only delegates, so the same worker-thread rule as onAdsIdChanged applies.
     */
    @WorkerThread
    override fun onGpAdsIdChanged(account: IPrivacyAccount?) {
        onAdsIdChanged(account)
    }

    override fun getCurrentConsentRecord(): ConsentRecord {
        val currentUserGuid = PrivacyCache.getCurrentUser(context)
        // Wraps the current user's map; both reads use the same cached current user GUID.
        return ConsentRecord(currentUserGuid, getConsentRecord())
    }

    override fun getPrivacyLinksData(account: IPrivacyAccount?): PrivacyLinksData? {
        // Reads only the cache and may return null when no links are stored.
        return PrivacyCache.getPrivacyLinksDataFromSharedPrefs(context, account)
    }

    override fun onDismissPrivacyLink(account: IPrivacyAccount?) {
        // On success the GUC is cached by super and a forced record fetch is queued. Failures are
        // dropped, and nothing is logged because super.failure is not called.
        makeConsentCheckApiRequest(
            account,
            null,
            object : ConsentCheckCallback.UpdateGucOnly(this@PrivacyTrapsManager, account) {
                override fun failure(context: Context?, exception: Exception) {
                    // No-op
                }

                override fun success(context: Context?, response: Response?) {
                    super.success(context, response)
                    fetchConsentRecord(account, true)
                }
            }
        )
    }

    override fun deleteConsentRecord(account: IPrivacyAccount?, callback: (Exception?) -> Unit) {
        // Returns at once; DeleteConsentRecordTask does the work on the thread pool, and the
        // callback receives null on success or the exception on failure.
        PrivacyThreadPoolUtil.execute(DeleteConsentRecordTask(account, this, callback))
    }

    /*
     * Perform the actual delete api call for the consent record
     */
    internal fun deleteConsentRecordApi(
        guid: String,
        aCookieData: ACookieData,
        authorizationHeaders: Map<String, String>?,
        callback: (Exception?) -> Unit
    ) {
        // 1. create the payload
        val deleteObject = JSONObject()
        // Device identifiers use the same type and id object shape that Request.from builds for
        // POST bodies.
        val arrayOfDeviceIdInfo = JSONArray()
        val deviceIdInfo = Identifiers.getDeviceIdentifiers(context)
        for (id in deviceIdInfo) {
            val deviceId = id.key
            val deviceIdValue = id.value
            val deviceIdItem = JSONObject()
            deviceIdItem.put(Stub.Request.TYPE, deviceId)
            deviceIdItem.put(Stub.Request.ID, deviceIdValue)
            arrayOfDeviceIdInfo.put(deviceIdItem)
        }
        deleteObject.put(Stub.Request.DEVICE_IDENTIFIERS, arrayOfDeviceIdInfo)

        deleteObject.put(Stub.Request.A1COOKIE, aCookieData.a1CookieString)
        try {
            // The URL is the whole host string followed by a fixed path, not built through
            // getGuceServiceUrl, so no debug identifiers are added. The trunk flag is checked
            // before the staging flag here.
            val serviceUri: String = if (useTrunk) {
                "${context.getString(AUTHORITY_GUCE_SERVICE_TRUNK)}/internal/v1/clearConsentTosRecords"
            } else if (useStaging) {
                "${context.getString(AUTHORITY_GUCE_SERVICE_STAGE)}/internal/v1/clearConsentTosRecords"
            } else {
                "${context.getString(AUTHORITY_GUCE_SERVICE)}/internal/v1/clearConsentTosRecords"
            }
            // A null reply counts as success; only then is the local data for the GUID cleared.
            // Any other reply is passed to the callback wrapped in an Exception.
            val errorObject = NetworkManager.executeJsonPutLegacy(serviceUri, authorizationHeaders, deleteObject)
            if (errorObject == null) {
                clearPrivacyDataForGuid(guid)
                callback(null)
            } else {
                callback(Exception("error: $errorObject"))
            }
        } catch (e: Exception) {
            callback(e)
        }
    }

    @VisibleForTesting
    internal fun fetchConsentRecordForCurrentAccountChange(
        account: IPrivacyAccount?,
        isAccountChanged: Boolean
    ) {
        // Returns at once; ConsentRefreshTask gets the flag that records whether the current user
        // actually changed.
        PrivacyThreadPoolUtil.execute(ConsentRefreshTask(this, account, isAccountChanged))
    }

    /**
     * Fetches the consent record. On a 400, 403 or 451 response a consent check is made first
     * and the fetch is retried once the GUC info changed.
     */
    @WorkerThread
    internal fun fetchConsentRecordAndRefreshGUCIfNeeded(
        account: IPrivacyAccount?,
        returnTrueOnApiSuccess: Boolean = false
    ): Boolean {
        var isTCFApiSuccess = false
        try {
            isTCFApiSuccess =
                makeSyncConsentRecordRequest(account, returnTrueOnApiSuccess)
        } catch (e: NetworkManager.NetworkException) {
            // Other exceptions are already handled inside makeSyncConsentRecordRequest, so only a
            // NetworkException reaches this point, and only these three codes lead to a consent
            // check.
            val errorCode = e.responseCode
            if (errorCode == 400 || errorCode == 403 || errorCode == 451) {
                val hasGucInfoChanged = booleanArrayOf(false)
                // For 451 the stock UpdateGucOnly refreshes the GUC but never sets the flag, so
                // the record is not fetched again and false is returned. For 400 or 403 a
                // successful check sets the flag and allows exactly one retry.
                val callback: ConsentCheckCallback = if (errorCode == 451) {
                    ConsentCheckCallback.updateGucOnly(this, account)
                } else {
                    object : ConsentCheckCallback.UpdateGucOnly(
                        this@PrivacyTrapsManager, account
                    ) {
                        override fun failure(context: Context?, exception: Exception) {
                            // No-op
                        }

                        override fun success(context: Context?, response: Response?) {
                            super.success(context, response)
                            hasGucInfoChanged[0] = true
                        }
                    }
                }
                makeSyncConsentCheckRequest(account, null, callback)
                if (hasGucInfoChanged[0]) {
                    try {
                        // The retry happens only once; a second NetworkException is logged and the
                        // result stays false.
                        isTCFApiSuccess =
                            makeSyncConsentRecordRequest(account, returnTrueOnApiSuccess)
                    } catch (ex: NetworkManager.NetworkException) {
                        PrivacyLog.with()
                            .logException(
                                context,
                                "privacy_fetch_consent_record_failure",
                                ex
                            )
                    }
                }
            } else {
                PrivacyLog.with()
                    .logException(context, "privacy_fetch_consent_record_failure", e)
            }
        }
        return isTCFApiSuccess
    }

    internal fun notifyAccountConsentQueue(account: IPrivacyAccount?) {
        val currentUserGuid = PrivacyCache.getCurrentUser(context)
        // The copy is taken under the lock and the listeners are called outside it, on the calling
        // thread. The current-user test uses exact string equality, while setCurrentAccount
        // compares GUIDs ignoring case.
        for (listener in synchronized(accountConsentListeners) { ArrayList(accountConsentListeners) }) {
            if (listener is IAnyAccountConsentListener) {
                // Each listener gets a record freshly built from the cache rather than a shared
                // object.
                listener.onConsentChanged(getConsentRecordByGuid(PrivacyCache.getGuid(account)))
            } else if (listener is ICurrentAccountConsentListener &&
                currentUserGuid == PrivacyCache.getGuid(account)
            ) {
                listener.onConsentChanged(getConsentRecordByGuid(PrivacyCache.getGuid(account)))
            }
        }
    }

    internal fun notifyConsentQueue() {
        // The copy lets listeners change the map during the callback. HashMap iteration gives no
        // particular order.
        for ((listener, handlerWeakReference) in synchronized(consentListenerMap) { HashMap(consentListenerMap) }.entries) {
            val handler = handlerWeakReference?.get()
            if (handler != null) {
                // Posted to the registered handler's thread; without a live handler the listener
                // runs on the notifying background thread.
                handler.post { listener.onConsentChanged() }
            } else {
                listener.onConsentChanged()
            }
        }
    }

    internal fun notifyPrivacyLinkFailure(account: IPrivacyAccount?, errorMsg: String? = null) {
        for (listenerWeakReference in privacyLinksListeners) {
            // Entries whose listeners have been collected are skipped; the list is iterated
            // directly rather than copied.
            listenerWeakReference.get()?.onFailure(account, errorMsg)
        }
    }

    internal fun notifyPrivacyLinkSuccess(account: IPrivacyAccount?, areSavedInStorage: Boolean) {
        for (listenerWeakReference in privacyLinksListeners) {
            // True means the links changed and listeners get fresh data from the cache; false
            // gives the not-changed callback.
            if (areSavedInStorage) {
                listenerWeakReference.get()?.onPrivacyLinksChanged(account, getPrivacyLinksData(account))
            } else {
                listenerWeakReference.get()?.onPrivacyLinksNotChanged(account)
            }
        }
    }

    override fun setUseStagingServerForTraps(useStagingServer: Boolean) {
        useStaging = useStagingServer
    }

    override fun setUseTrunkServerForTraps(useTrunkServer: Boolean) {
        useTrunk = useTrunkServer
    }

    fun useStagingServer(): Boolean {
        return useStaging
    }

    /**
     * Holds the JSON body for POST requests made through executeRestAPI.
     */
    class Request(val jsonPayload: JSONObject) {
        companion object {
            @Throws(JSONException::class)
            fun from(
                deviceIdentifiers: Map<String, String>,
                params: Map<String, String>,
                namespace: String?,
                aCookieData: ACookieData?,
                guc: String?,
                payload: JSONObject? = null
            ): Request {
                // Starts from the query params, so each param also becomes a top-level JSON field.
                val json = JSONObject(params)
                val arrayOfDeviceIdInfo = JSONArray()
                for (id in deviceIdentifiers) {
                    val deviceId = id.key
                    val deviceIdValue = id.value
                    val deviceIdItem = JSONObject()
                    deviceIdItem.put(Stub.Request.TYPE, deviceId)
                    deviceIdItem.put(Stub.Request.ID, deviceIdValue)
                    arrayOfDeviceIdInfo.put(deviceIdItem)
                }
                json.put(Stub.Request.DEVICE_IDENTIFIERS, arrayOfDeviceIdInfo)
                json.put(Stub.Request.DEVICE_LOCALE, Identifiers.locale)
                // With org.json, putting a null value removes the key, so a null namespace, or a
                // null cookie string below, leaves that field out.
                json.put(Stub.Request.NAMESPACE, namespace)
                if (!TextUtils.isEmpty(guc)) {
                    json.put(Stub.Request.GUC, guc)
                }
                // Payload keys are copied after the base fields, so they can replace any of them,
                // GUC included; for example, a payload of {"namespace":"x"} replaces the
                // namespace.
                if (payload != null) {
                    val keys = payload.keys()
                    if (keys != null) {
                        while (keys.hasNext()) {
                            val key = keys.next()
                            json.put(key, payload.opt(key))
                        }
                    }
                }
                // The cookie fields are written last, so they replace any payload key with the
                // same name.
                if (aCookieData != null) {
                    json.put(Stub.Request.A1COOKIE, aCookieData.a1CookieString)
                    json.put(Stub.Request.A3COOKIE, aCookieData.a3CookieString)
                    json.put(Stub.Request.PCECOOKIE, aCookieData.pceCookieString)
                }
                return Request(json)
            }
        }
    }


    /**
     * "consentRecord" is required and getJSONObject throws JSONException when it is missing;
     * "privacyLinks" is optional and becomes null when absent.
     */
    class ConsentRecordData private constructor(json: JSONObject) {
        @JvmField
        val consentRecordJson: JSONObject = json.getJSONObject("consentRecord")

        private val privacyLinksJson: JSONObject?
        fun getPrivacyLinksJson(): JSONObject? {
            return privacyLinksJson
        }

        companion object {
            @JvmStatic
            @Throws(JSONException::class)
            fun from(jsonObject: JSONObject): ConsentRecordData {
                return ConsentRecordData(jsonObject)
            }
        }

        init {
            privacyLinksJson = json.optJSONObject("privacyLinks")
        }
    }

    /**
     * Both "data" and "meta" are required; when either is missing, JSONException leaves this
     * constructor.
     */
    class ConsentRecordResponse private constructor(json: JSONObject) {
        val consentRecordData: ConsentRecordData
        val consentRecordMetadata: ConsentRecordMetadata

        companion object {
            @Throws(JSONException::class)
            fun from(jsonObject: JSONObject): ConsentRecordResponse {
                return ConsentRecordResponse(jsonObject)
            }
        }

        init {
            val dataJson = json.getJSONObject("data")
            consentRecordData = ConsentRecordData.from(dataJson)
            val metaDataJson = json.getJSONObject("meta")
            consentRecordMetadata = ConsentRecordMetadata.from(metaDataJson)
        }
    }

    class ConsentRecordMetadata private constructor(json: JSONObject) {
        @JvmField
        val recheckTime: Long

        /*
     * server will provide a beacon flag to re-do a consent check
     */
        @JvmField
        val isConsentCheckDue: Boolean

        @JvmField
        val expiryTime: Long

        companion object {
            const val KEY_CACHE_CONTROL = "cacheControl"
            const val KEY_RECHECK_TIME = "recheckTime"
            const val KEY_EXPIRY_TIME = "expiryTime"
            const val KEY_TRIGGER_CONSENT_CHECK = "triggerConsentCheck"

            @JvmStatic
            @Throws(JSONException::class)
            fun from(jsonObject: JSONObject): ConsentRecordMetadata {
                return ConsentRecordMetadata(jsonObject)
            }
        }

        /**
         * The "cacheControl" object is required. recheckTime comes in seconds and becomes
         * milliseconds, with the current time as the default when it is missing.
         */
        init {
            // Times are kept in milliseconds
            val currentTimeInSecs = System.currentTimeMillis() / 1000
            val cacheControlJson = json.getJSONObject(KEY_CACHE_CONTROL)
            recheckTime = cacheControlJson.optLong(KEY_RECHECK_TIME, currentTimeInSecs) * 1000
            // This is false when the "triggerConsentCheck" key is absent.
            isConsentCheckDue = json.optBoolean(KEY_TRIGGER_CONSENT_CHECK)

            val maxExpiryTimeInMilliSeconds =
                PrivacyCache.getConsentRecordMaxExpiryTimeInSecs()
            val expiryTimeInSecs =
                cacheControlJson.optLong(KEY_EXPIRY_TIME, maxExpiryTimeInMilliSeconds)
            // The server value is capped at the cache maximum and then multiplied by 1000. For
            // example, if the maximum is 86400 and the server sends 100000, expiryTime becomes
            // 86400000; a missing value also yields the maximum.
            expiryTime = (if (expiryTimeInSecs <= maxExpiryTimeInMilliSeconds) expiryTimeInSecs else maxExpiryTimeInMilliSeconds) * 1000
        }
    }

    /**
     * An immutable snapshot of a consent check reply, copied field by field from a Builder.
     */
    class Response(builder: Builder) {
        @JvmField
        val openUri: Uri?

        @JvmField
        val gucCookie: String?

        @JvmField
        val a1Cookie: String?

        @JvmField
        val a3Cookie: String?

        @JvmField
        val pceCookie: String?

        @JvmField
        val recheckTime: Long

        @JvmField
        val openUriExpiryTime: Long

        @JvmField
        val hasJurisdiction: Boolean

        @JvmField
        val jurisdiction: String?

        @JvmField
        val hasGdprJurisdiction: Boolean

        @JvmField
        val gdprJurisdiction: Boolean

        @JvmField
        val sid: String?

        class Builder {
            // These defaults apply to any field whose setter is not called; Response.from calls
            // every setter.
            internal var openUri: Uri? = null
            internal var gucCookie: String? = null
            internal var a1Cookie: String? = null
            internal var a3Cookie: String? = null
            internal var pceCookie: String? = null
            internal var recheckTime: Long = 0
            internal var openUriExpiryTime: Long = 0
            internal var hasJurisdiction = false
            internal var jurisdiction: String? = null
            internal var hasGdprJurisdiction = false
            internal var gdprJurisdiction = false
            internal var sid: String? = null

            fun openUri(openUri: Uri?): Builder {
                this.openUri = openUri
                return this
            }
            fun gucCookie(gucCookie: String?): Builder {
                this.gucCookie = gucCookie
                return this
            }
            fun a1Cookie(a1Cookie: String?): Builder {
                this.a1Cookie = a1Cookie
                return this
            }
            fun a3Cookie(a3Cookie: String?): Builder {
                this.a3Cookie = a3Cookie
                return this
            }
            fun pceCookie(pceCookie: String?): Builder {
                this.pceCookie = pceCookie
                return this
            }
            fun recheckTime(recheckTime: Long): Builder {
                this.recheckTime = recheckTime
                return this
            }
            fun openUriExpiryTime(openUriExpiryTime: Long): Builder {
                this.openUriExpiryTime = openUriExpiryTime
                return this
            }
            fun hasJurisdiction(hasJurisdiction: Boolean): Builder {
                this.hasJurisdiction = hasJurisdiction
                return this
            }
            fun jurisdiction(jurisdiction: String?): Builder {
                this.jurisdiction = jurisdiction
                return this
            }
            fun hasGdprJurisdiction(hasGdprJurisdiction: Boolean): Builder {
                this.hasGdprJurisdiction = hasGdprJurisdiction
                return this
            }
            fun gdprJurisdiction(gdprJurisdiction: Boolean): Builder {
                this.gdprJurisdiction = gdprJurisdiction
                return this
            }
            fun sid(sid: String?): Builder {
                this.sid = sid
                return this
            }

            companion object {
                fun get(): Builder {
                    return Builder()
                }
            }
        }

        companion object {
            @JvmStatic
            @Throws(JSONException::class)
            fun from(jsonObject: JSONObject?): Response? {
                if (jsonObject != null) {
                    val openUriString = jsonObject.optString("openUri")
                    val gucCookieString = jsonObject.optString("guc")
                    val a1CookieString = jsonObject.optString("a1Cookie")
                    val a3CookieString = jsonObject.optString("a3Cookie")
                    val pceCookieString = jsonObject.optString("pceCookie")
                    val recheckTimeInSeconds = jsonObject.optLong("recheckTime")
                    val recheckTimeInMillis = recheckTimeInSeconds * 1000
                    val openUriExpiryTimeInSeconds = jsonObject.optLong("openUriExpiryTime")
                    val openUriExpiryTimeInMillis = openUriExpiryTimeInSeconds * 1000
                    // The has* flags record whether a key was present, separately from its value,
                    // so an absent isGDPRJurisdiction can be told apart from false.
                    val jurisdiction = jsonObject.has("jurisdiction")
                    val jurisdictionType =
                        jsonObject.optString("jurisdiction")
                    val isGdprJurisdiction = jsonObject.has("isGDPRJurisdiction")
                    val gdprJurisdictionIsGdpr =
                        jsonObject.optBoolean("isGDPRJurisdiction", false)
                    // Uri.parse never returns null, so openUri is a non-null Uri here even when
                    // the key is missing.
                    val openUri = Uri.parse(openUriString)
                    val sid = jsonObject.optString("sid")
                    val builder = Builder.get()
                        .openUri(openUri)
                        .gucCookie(gucCookieString)
                        .a1Cookie(a1CookieString)
                        .a3Cookie(a3CookieString)
                        .pceCookie(pceCookieString)
                        .recheckTime(recheckTimeInMillis)
                        .openUriExpiryTime(openUriExpiryTimeInMillis)
                        .hasJurisdiction(jurisdiction)
                        .jurisdiction(jurisdictionType)
                        .hasGdprJurisdiction(isGdprJurisdiction)
                        .gdprJurisdiction(gdprJurisdictionIsGdpr)
                        .sid(sid)
                    return Response(builder)
                }
                return null
            }
        }

        init {
            openUri = builder.openUri
            gucCookie = builder.gucCookie
            a1Cookie = builder.a1Cookie
            a3Cookie = builder.a3Cookie
            pceCookie = builder.pceCookie
            recheckTime = builder.recheckTime
            openUriExpiryTime = builder.openUriExpiryTime
            hasJurisdiction = builder.hasJurisdiction
            jurisdiction = builder.jurisdiction
            hasGdprJurisdiction = builder.hasGdprJurisdiction
            gdprJurisdiction = builder.gdprJurisdiction
            sid = builder.sid
        }
    }

    /**
     * The base callback used by makeSyncConsentCheckRequest. Both methods run on
     * singleThreadExecutor's thread and receive the manager's application context.
     */
    abstract class ConsentCheckCallback(val manager: PrivacyTrapsManager, val account: IPrivacyAccount?) {
        abstract fun success(context: Context?, response: Response?)
        abstract fun failure(context: Context?, exception: Exception)

        /**
         * Callback that caches both Guc and TrapInfo from the returned Response object
         */
        class UpdateGucAndTrap(
            manager: PrivacyTrapsManager,
            account: IPrivacyAccount?,
            val callback: TrapsCallback
        ) : UpdateGucOnly(manager, account) {
            // super logs the failure first, and then the failure is passed to the traps callback.
            override fun failure(context: Context?, exception: Exception) {
                super.failure(context, exception)
                callback.failure(exception)
            }

            // The GUC is cached first through super. A null Response means the TrapsCallback is
            // never called.
            override fun success(context: Context?, response: Response?) {
                super.success(context, response)
                if (response != null) {
                    // Only a trap that has not expired yet is handed to the callback
                    var trapUri: Uri? = null
                    // A missing expiry is 0, so the trap passed on is null even though the URI
                    // string is still cached below; getCachedTrap then treats that entry as
                    // expired too.
                    if (response.openUriExpiryTime >= System.currentTimeMillis()) {
                        trapUri = response.openUri
                    }

                    manager.cacheTrapUriInfo(account, response)

                    callback.success(trapUri)
                }
            }
        }

        open class UpdateGucOnly(
            manager: PrivacyTrapsManager,
            account: IPrivacyAccount?
        ) : ConsentCheckCallback(manager, account) {
            override fun success(context: Context?, response: Response?) {
                // Caches the reply and logs it; Response.from never yields a null openUri or GUC,
                // so the log runs whenever the context is non-null.
                manager.cacheGucInfo(account, response)
                if (response?.openUri != null && response.gucCookie != null && context != null) {
                    PrivacyLog.with()
                        .guid(PrivacyCache.getGuid(account))
                        .trapUri(response.openUri)
                        .gucCookie(response.gucCookie)
                        .logEventWithSample(context, "privacy_fetch_trap_success")
                }
            }

            /**
             * Only logs the failure; a subclass that does not call super logs nothing.
             */
            override fun failure(context: Context?, exception: Exception) {
                if (context != null) {
                    PrivacyLog.with().guid(PrivacyCache.getGuid(account))
                    .logException(context, "privacy_fetch_trap_failure", exception);
                }
            }

        }

        companion object {

            @JvmStatic
            fun updateGucAndTrap(
                manager: PrivacyTrapsManager,
                account: IPrivacyAccount?,
                callback: TrapsCallback
            ): ConsentCheckCallback {

                return UpdateGucAndTrap(
                    manager,
                    account,
                    callback
                )
            }

            @JvmStatic
            fun updateGucOnly(
                manager: PrivacyTrapsManager,
                account: IPrivacyAccount?): ConsentCheckCallback {
                return UpdateGucOnly(
                    manager,
                    account
                )
            }
        }
    }

    companion object {
        /**
         * Names of the query keys onDismissTrap reads from the done URL.
         */
        @VisibleForTesting
        @JvmField
        internal val DONE_URL_GUC_QUERY_PARAM = "guc"

        @VisibleForTesting
        @JvmField
        internal val DONE_URL_RECHECK_QUERY_PARAM = "recheckTime"

        /**
         * Volatile so that the unlocked read in getInstance sees a fully published instance.
         */
        @Volatile
        private var privacyTrapsManagerInstance: PrivacyTrapsManager? = null

        @JvmStatic
        internal fun createInstance(context: Context): PrivacyTrapsManager =
            privacyTrapsManagerInstance ?: synchronized(this) {
                privacyTrapsManagerInstance ?: PrivacyTrapsManager(context).also {
                    PrivacyLogger.initDebugFlag(context)
                    privacyTrapsManagerInstance = it
                    NetworkManager.sslPinningEnabled = context.resources
                        .getBoolean(R.bool.enable_ssl_pinning_privacy)
                }
            }

        /**
         * Returns the same instance as getInstance, typed as the interface.
         */
        @JvmStatic
        fun with(context: Context): IPrivacyTrapsManager = getInstance(context)

        @JvmStatic
        fun getInstance(context: Context): PrivacyTrapsManager {
            // Reads the volatile field once, taking the lock only when no instance exists yet.
            val localReference = privacyTrapsManagerInstance
            return localReference ?: createInstance(context)
        }

        internal const val KEY_CONSENT_EVENT_TYPE = "consentEvents"

        /**
         * Paths appended to the service host by getGuceServiceUrl.
         */
        @VisibleForTesting
        @JvmField
        internal val CONSENT_CHECK_PATH = "/v1/consentCheck"

        // Inline Consent Flow Specific Paths & Keys
        internal val INLINE_CONSENT_OPT_IN_PATH = "/v1/consent/inlinePCE"

        internal val INLINE_CONSENT_UPDATE_PATH = "/v1/consent/inlineUpdate"

        @JvmField
        val INLINE_EECC_CONSENT_CHANGE_PATH = "/v1/consent/inlineMail"

        @VisibleForTesting
        @JvmField
        internal val CONSENT_RECORD_PATH = "/v1/consentRecord"

        @VisibleForTesting
        @JvmField
        internal val SCHEME_HTTPS = "https"
        /**
         * String resource ids for the service hosts: getGuceServiceUrl keeps only the scheme and
         * authority of the chosen string, while deleteConsentRecordApi uses the whole string as a
         * prefix.
         */
        @VisibleForTesting
        @JvmField
        internal val AUTHORITY_GUCE_SERVICE = AppR.string.privacy_consent_host_production
        @VisibleForTesting
        @JvmField
        internal val AUTHORITY_GUCE_SERVICE_STAGE = AppR.string.privacy_consent_host_staging
        @VisibleForTesting
        @JvmField
        internal val AUTHORITY_GUCE_SERVICE_TRUNK = AppR.string.privacy_consent_host_trunk
        /**
         * Header that executeRestAPI fills with a freshly generated id on each request.
         */
        @VisibleForTesting
        @JvmField
        internal val HEADER_REQUEST_ID = "y-rid"
        @VisibleForTesting
        internal const val HEADER_KEY_COOKIE = "Cookie"
        @VisibleForTesting
        internal const val HEADER_KEY_DPOP = "DPoP"
    }
}
