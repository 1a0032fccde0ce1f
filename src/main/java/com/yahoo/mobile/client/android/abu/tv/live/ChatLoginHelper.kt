/*
 * Keeps the live chat sign-in in step with the app account and exposes it as LiveData State. When
 * the account is logged in, requestToken fetches a token from the API on the IO dispatcher, then
 * signInWithToken passes it to LiveChat, moving the state from Logout to Progress and then to
 * Login or Error. Account login and logout events from AccountHelper restart or cancel this, and
 * the listener is removed when the view model is cleared.
 */
package com.yahoo.mobile.client.android.abu.tv.live

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quatador.mobile.platform.phoenix.core.IAccount
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.network.BasicUriBuilder
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import com.yahoo.mobile.client.android.livechat.core.LiveChat
import com.yahoo.mobile.client.android.livechat.core.user.UserInfo
import com.yahoo.mobile.client.android.livechat.core.user.YUserInfo
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject

class ChatLoginHelper(application: Application) : AndroidViewModel(application), AccountHelper.Listener {

    /**
     * Registers at construction, so account events can arrive as soon as this view model exists;
     * onCleared removes it.
     */
    private val accountHelper: AccountHelper = AccountHelper.getInstance().apply {
        addListener(this@ChatLoginHelper)
    }

    /**
     * Reads the current account on each call, so LiveChat sees the latest cookies and profile,
     * with empty values when logged out.
     */
    private var userInfo = object : YUserInfo() {

        override fun getCookies(): Map<String, String> {
            return accountHelper.account?.let { extractYTCookies(it) } ?: emptyMap<String, String>()
        }

        override fun nickName(): String {
            return accountHelper.account?.displayName ?: ""
        }

        override fun id(): String {
            return accountHelper.account?.guid ?: ""
        }

        override fun avatar(): String {
            return accountHelper.account?.imageUri ?: ""
        }
    }

    private val mutableState: MutableLiveData<State> = MutableLiveData<State>().apply { this.value = Logout }
    var state: LiveData<State> = mutableState

    private var tokenJob: Job? = null

    init {
       requestToken()
    }

    private fun requestToken() {
        // Skips the request while one is already in progress, so repeated login events don't start
        // a second token job; a logged-out user leaves the state unchanged.
        if (accountHelper.isUserLoggedIn && mutableState.value != Progress){

            mutableState.value = Progress
            tokenJob = viewModelScope.launch {
                // Both the network call and the JSON parsing run off the main thread, and any
                // failure yields null instead of throwing.
                val token = async(Dispatchers.IO) {
                    val result = try {
                        val client = JsonHttpClientFactory.createClient(NewsAppHostProvider.apiHost)
                        val firebaseTokenUrl = BasicUriBuilder.createYqlUri("/v2/firebasetoken")
                        client.suspendGet(firebaseTokenUrl.appendQueryParameter("userInfoEnabled", "true").toString())
                    } catch (e: Exception) {
                        Log.e(MODULE_NAME, "failed to get token", e)
                        return@async null
                    }
                    // Expects a body shaped like firebasetoken.result[0].token; a missing key or
                    // an empty array falls into the catch.
                    return@async try {
                        (result as JSONObject).getJSONObject("firebasetoken").getJSONArray("result").getJSONObject(0).getString("token")
                    } catch (e: Exception) {
                        Log.e(MODULE_NAME, "failed to get token", e)
                        null
                    }
                }.await()
                // Back on the launching context, the main thread for viewModelScope, so setting
                // the LiveData value directly is allowed.
                if (token != null){
                    signInWithToken(token)
                } else {
                    mutableState.value = Error()
                }
            }
        }
    }

    override fun onLogin(username: String?) {
        requestToken()
    }

    /**
     * Cancels any pending token fetch, so a late token can't start a sign-in after logout.
     */
    override fun onLogout() {
        tokenJob?.cancel()
        tokenJob = null
        LiveChat.getInstance().signOutUser()
        mutableState.value = Logout
    }

    override fun onCleared() {
        accountHelper.removeListener(this)
        super.onCleared()
    }

    private fun signInWithToken(newToken: String) {
        LiveChat.getInstance().signInWithToken(newToken, userInfo,
            object : LiveChat.ValueCallBack<UserInfo> {
                override fun getError() {
                    mutableState.value = Error()
                }
                override fun onGetValue(userInfo: UserInfo) {
                    mutableState.value = Login()
                }
            })
    }

    companion object {
        private const val MODULE_NAME = "ChatLoginHelper"

        // Keeps only the "Y" and "T" cookies of the account
        @JvmStatic
        fun extractYTCookies(account: IAccount): Map<String, String> {
            // With duplicate cookie names, toMap keeps the last value for each.
            return account.cookies.filter {
                it.name == "Y" || it.name == "T"
            }.map {
                it.name to it.value
            }.toMap()
        }
    }
}
