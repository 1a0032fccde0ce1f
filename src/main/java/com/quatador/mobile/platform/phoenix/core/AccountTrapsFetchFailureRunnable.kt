/*
 * Handles a failed account traps fetch for one account. It clears the account's in-progress entry
 * in the handler, schedules the next check one error interval ahead, and tracks an error event
 * with the failure code.
 */
package com.quatador.mobile.platform.phoenix.core

import java.util.Date

class AccountTrapsFetchFailureRunnable(
    val handler: TrapsHandler,
    val account: Account,
    val errorCode: Int,
) : Runnable {
    override fun run() {
        handler.requestsInProgress.remove(account.userName)
        account.setUserData("account_traps_check_ts", Date(System.currentTimeMillis() + AccountTraps.DEFAULT_TIME_INTERVAL_FOR_ERROR_IN_MS).time.toString())
        AnalyticsTracker.getInstance()
        AnalyticsTracker.trackErrorEvent(
            errorCode,
            "phnx_trap_retrieval_account_fetch_failure",
            "fetch account traps api call failed"
        )
    }
}
