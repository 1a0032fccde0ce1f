/*
 * Runnable built from a target, an action code and two arguments, in that constructor order. It
 * removes a controller's item through e3, signs an account out from the manage accounts screen, or
 * starts a traps fetch for an account once its next check time has passed.
 */
package androidx.media3.session

import android.content.Context
import android.text.TextUtils
import com.quatador.mobile.platform.phoenix.core.Account
import com.quatador.mobile.platform.phoenix.core.AnalyticsTracker
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.quatador.mobile.platform.phoenix.core.InternalAccountRevokeListener
import com.quatador.mobile.platform.phoenix.core.ManageAccountsActivity
import com.quatador.mobile.platform.phoenix.core.TrapsHandler

class b3(@JvmField val first: Any, @JvmField val action: Int, @JvmField val second: Any, @JvmField val third: Any) : Runnable {
    override fun run() {
        when (action) {
            0 -> (first as e3).K(second as MediaSession.ControllerInfo, third as String)
            1 -> with (first as ManageAccountsActivity) {
                val account = second as IAccount
                val onAccountSignoutListener = third as InternalAccountRevokeListener
                // Both results are sent before revoke starts, with an empty name when the account
                // has none.
                invokeOnReceiveResult(9003, account.userName ?: "")
                invokeOnReceiveResult(9004, account.userName ?: "")
                (account as Account).revoke(this, onAccountSignoutListener, false)
            }
            else -> with (first as Account) {
                val trapsHandler = second as TrapsHandler
                val context = third as Context

                val accountId = userName
                // Check the time stamp for the next traps check
                val nextCheckTs = getUserData("account_traps_check_ts")

                // With a stored value of 5000, the fetch is skipped while the clock reads 5000 or
                // less. An empty value always proceeds, and a non-numeric one makes toLong throw.
                if (!TextUtils.isEmpty(nextCheckTs)) {
                    val nextCheckTsLong = nextCheckTs.toLong()
                    val currentTs = System.currentTimeMillis()
                    if (currentTs <= nextCheckTsLong) {
                        return
                    }
                }

                // requestsInProgress keeps one fetch per account at a time. The ID is added before
                // the task starts, so a second call in between sees it.
                if (!trapsHandler.requestsInProgress.contains(accountId)) {
                    AnalyticsTracker.getInstance().logEvent("phnx_trap_retrieval_account_fetch_start", null)
                    // Modifies list of in-progress requests
                    trapsHandler.requestsInProgress.add(accountId ?: "")
                    val task = trapsHandler.getTrapsRequestTask(trapsHandler.getTrapsRequestTaskListener(this))
                    task.execute(context, accountId, androidAccount.type)
                }
            }
        }
    }
}
