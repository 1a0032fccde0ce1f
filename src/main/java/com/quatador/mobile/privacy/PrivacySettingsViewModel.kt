package com.quatador.mobile.privacy

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * The privacy settings screen's state: the account's privacy links (cached, then refreshed with the
 * consent record) and whether something is loading. A null list means the links could not be had.
 */
class PrivacySettingsViewModel(application: Application) : AndroidViewModel(application),
    DefaultLifecycleObserver, IPrivacyLinksListener {

    val loadingState = MutableLiveData<Boolean>()
    val observableLinksList = MutableLiveData<List<PrivacyLinksData.PrivacyLinkItem>?>()
    private var privacyAccount: IPrivacyAccount? = null

    private val trapsManager: PrivacyTrapsManager
        get() = PrivacyTrapsManager.getInstance(getApplication())

    fun setPrivacyAccount(account: IPrivacyAccount?) {
        privacyAccount = account
    }

    override fun onCreate(owner: LifecycleOwner) {
        trapsManager.registerPrivacyLinksListener(this)
        // Cached links show at once; the record is then fetched anew only when there are none or
        // the cache says it is due.
        val cached = trapsManager.getPrivacyLinksData(privacyAccount)
        if (cached != null) {
            // Set at once (this is the main thread): a failed fetch then finds the links shown and keeps them.
            observableLinksList.value = cached.links
        } else {
            loadingState.postValue(true)
        }
        trapsManager.fetchConsentRecord(privacyAccount, cached == null)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        trapsManager.unregisterPrivacyLinksListener(this)
    }

    override fun onCleared() {
        trapsManager.unregisterPrivacyLinksListener(this)
    }

    override fun onPrivacyLinksChanged(account: IPrivacyAccount?, privacyLinksData: PrivacyLinksData?) {
        if (!isThisAccount(account)) return
        loadingState.postValue(false)
        observableLinksList.postValue(privacyLinksData?.links)
    }

    override fun onPrivacyLinksNotChanged(account: IPrivacyAccount?) {
        if (!isThisAccount(account)) return
        loadingState.postValue(false)
        observableLinksList.postValue(trapsManager.getPrivacyLinksData(account)?.links)
    }

    override fun onFailure(account: IPrivacyAccount?, errorMessage: String?) {
        if (!isThisAccount(account)) return
        loadingState.postValue(false)
        // Links already shown stay; with none the screen hears of the failure.
        if (observableLinksList.value == null) {
            observableLinksList.postValue(null)
        }
    }

    /** Shows the loading state while the link's page address is made. */
    fun fetchLinkUrl(link: PrivacyLinksData.PrivacyLinkItem, loginHint: String?, callback: PrivacySession.Callback) {
        loadingState.postValue(true)
        buildPrivacyLinkFinalUrl(link, loginHint, object : PrivacySession.Callback {
            override fun success(response: PrivacySession.Response) {
                loadingState.postValue(false)
                callback.success(response)
            }

            override fun failure(exception: Exception) {
                loadingState.postValue(false)
                callback.failure(exception)
            }
        })
    }

    /** Makes the page address of the link for this account, off the main thread. */
    fun buildPrivacyLinkFinalUrl(link: PrivacyLinksData.PrivacyLinkItem, loginHint: String?, callback: PrivacySession.Callback) {
        val context = getApplication<Application>()
        val request = PrivacySession.Request.builder(context)
            .privacyAccount(privacyAccount)
            .loginHint(loginHint)
            .brand(privacyAccount?.getBrand())
            .callback(callback)
            .build()
        PrivacyThreadPoolUtil.execute {
            try {
                val response = PrivacySession.Response.buildPrivacyLinkResponse(link, request)
                PrivacyLog.with().logEvent(context, "privacy_link_url_success")
                callback.success(response)
            } catch (e: Exception) {
                PrivacyLog.with().logException(context, "privacy_link_url_failure", e)
                callback.failure(e)
            }
        }
    }

    private fun isThisAccount(account: IPrivacyAccount?): Boolean =
        PrivacyCache.getGuid(account).equals(PrivacyCache.getGuid(privacyAccount), ignoreCase = true)
}
