package com.valsatec.fireplace.core.interfaces

import android.content.Context
import android.content.Intent

/**
 * Interface for CookieProvider
 */
interface ICookieProvider {
    /**
     * Called when cookies need to be sent to the server to fetch user results
     *
     * @return return cookie string to be added in the Cookie header
     */
    fun getCookies(): String

    /**
     * Called when cookies need to be refreshed
     *
     * @param cookieRefreshListener Callback listener that is triggered with the
     *                              corresponding result
     */
    fun refreshCookies(cookieRefreshListener: ICookieRefreshListener)

    /**
     * Returns an intent which starts the login flow.
     *
     * @param context Context to create the intent with
     * @return intent which will be called to start the login flow
     */
    fun loginIntent(context: Context): Intent
}
