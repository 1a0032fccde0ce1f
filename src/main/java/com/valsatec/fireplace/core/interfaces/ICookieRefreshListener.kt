package com.valsatec.fireplace.core.interfaces

/**
 * Interface for CookieProvider.refreshCookies(). Provides callback from the implementation of the ICookieProvider
 */
interface ICookieRefreshListener {

    /**
     * Called when the cookies have been successfully refreshed
     */
    fun onSuccess()

    /**
     * Called when the cookies could not be refreshed due to any error. This can be a generic message
     */
    fun onError()
}
