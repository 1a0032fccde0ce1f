/*
 * Holds the signed-in user as a `FollowUserProfile` in a `LiveData` and keeps it current. `init`
 * hands that `LiveData` to `FollowRepository` first and then attaches to `AccountHelper`.
 * Attaching publishes the current user once and registers a listener that republishes whenever the
 * current account changes. Every update goes through `setUser`, which picks the delivery method by
 * thread. If no helper is attached or no account is signed in, the profile is `NONE_LOGIN_USER`.
 */
package com.yahoo.mobile.client.android.abu.follow

import android.annotation.SuppressLint
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.account.AccountInfo
import com.yahoo.mobile.client.android.abu.follow.model.FollowUserProfile
import com.yahoo.mobile.client.android.abu.follow.repository.FollowRepository

object FollowHelper {
    @SuppressLint("StaticFieldLeak")
    private var accountHelper: AccountHelper? = null

    private var accountListener: AccountHelper.AccountsListener? = null

    /**
     * Publishes the current user before registering the listener, so the `LiveData` holds a value
     * even if no account change ever arrives.
     */
    private fun initUserAccount() {
        accountHelper = AccountHelper.getInstance()
        updateIsUserLogin()

        val listener = object : AccountHelper.AccountsListener {
            override fun onAccountSetsChange() {}

            // Only this callback refreshes the profile; every other account callback here is a
            // no-op.
            override fun onCurrentAccountChange(accountInfo: AccountInfo?) {
                updateIsUserLogin()
            }

            override fun onCurrentAccountInfoChange(newInfo: AccountInfo) {}

            override fun onAccountSignInFailed() {}

            override fun onAccountActive(accountInfos: Collection<AccountInfo>) {}

            override fun onAccountInActive(accountInfos: Collection<AccountInfo>) {}
        }
        accountListener = listener
        accountHelper?.addAccountsListener(listener)
    }

    private val userProfile: MutableLiveData<FollowUserProfile> = MutableLiveData<FollowUserProfile>()

    /**
     * `setValue` may only be called on the main thread, so other threads use `postValue`, which
     * delivers the value later on the main thread.
     */
    private fun setUser(user: FollowUserProfile) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            userProfile.setValue(user)
        } else {
            userProfile.postValue(user)
        }
    }

    /**
     * A null `accountHelper` (before `init`) and a missing account both map to `NONE_LOGIN_USER`;
     * otherwise the profile wraps the account's guid.
     */
    internal fun updateIsUserLogin() {
        val userGuid = accountHelper?.account?.guid
        setUser(
            if (userGuid != null) FollowUserProfile(userGuid)
            else FollowUserProfile.NONE_LOGIN_USER
        )
    }

    /**
     * The repository receives the `LiveData` before `initUserAccount` sets its first value.
     */
    fun init() {
        FollowRepository.initUserProfile(userProfile)
        initUserAccount()
    }
}
