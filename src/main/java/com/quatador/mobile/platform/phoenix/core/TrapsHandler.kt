package com.quatador.mobile.platform.phoenix.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quatador.mobile.privacy.NetworkManager
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.quatador.mobile.privacy.TrapsCallback
import java.util.Collections

/**
 * Checks an account's traps: pages the privacy service wants the account's user to go through
 * (PrivacyTrapsManager.fetchTrap, which keeps the pending one for the account). A pending trap is
 * told to the app with the local broadcast [ACTION_TRAP]; the app shows the kept trap. One check an
 * account at a time; after a failed one the next waits [AccountTraps.DEFAULT_TIME_INTERVAL_FOR_ERROR_IN_MS]
 * ([AccountTrapsFetchFailureRunnable]).
 */
class TrapsHandler(context: Context) {
    private val appContext = context.applicationContext

    /** The user names of the accounts whose check is under way. */
    val requestsInProgress: MutableList<String> = Collections.synchronizedList(ArrayList())

    fun checkTraps(account: Account) {
        val nextCheckTs = account.getUserData(KEY_TRAPS_CHECK_TS)
        if (!nextCheckTs.isNullOrEmpty() && System.currentTimeMillis() <= nextCheckTs.toLong()) return
        if (requestsInProgress.contains(account.userName)) return
        requestsInProgress.add(account.userName)
        PrivacyTrapsManager.with(appContext).fetchTrap(account, null, object : TrapsCallback {
            override fun success(trapUri: Uri?) {
                requestsInProgress.remove(account.userName)
                if (trapUri != null) {
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent(ACTION_TRAP))
                }
            }

            override fun failure(exception: Exception) {
                val errorCode = (exception as? NetworkManager.NetworkException)?.responseCode ?: AccountNetworkAPI.ERROR_CODE_NETWORK
                Handler(Looper.getMainLooper()).post(AccountTrapsFetchFailureRunnable(this@TrapsHandler, account, errorCode))
            }
        })
    }

    companion object {
        /** The local broadcast telling the app that an account has a trap to show. */
        const val ACTION_TRAP = "com.quatador.mobile.phoenix.trap"
        const val KEY_TRAPS_CHECK_TS = "account_traps_check_ts"
    }
}

/** How long the traps of an account wait after a failed check. */
object AccountTraps {
    const val DEFAULT_TIME_INTERVAL_FOR_ERROR_IN_MS = 15 * 60 * 1000L
}
