package com.valsatec.article

import android.content.Context
import android.content.Intent
import com.valsatec.article.core.utils.CookieUtils
import com.valsatec.article.ui.interfaces.ICookieProvider
import com.valsatec.fireplace.core.common.AuthState
import com.valsatec.fireplace.core.common.FireplaceAuthProvider
import com.valsatec.fireplace.core.interfaces.ICookieRefreshListener
import kotlinx.coroutines.runBlocking
import com.valsatec.fireplace.core.interfaces.ICookieProvider as IFireplaceCookieProvider

/**
 * Hands the host's article cookie provider to Fireplace, which shows the polls inside articles:
 * its cookie header, its signed-in state (an account GUID means signed in) and a login hand-off.
 */
internal class ArticleFireplaceAuth(
    private val cookieProvider: ICookieProvider?
) : IFireplaceCookieProvider, FireplaceAuthProvider {

    /** Fireplace asks for the header from its IO work; the host's suspend provider is awaited. */
    override fun getCookies(): String =
        CookieUtils.generateCookieHeader(runBlocking { cookieProvider?.getCookies() })

    /** Cookies are read afresh from the host on every call, so there is nothing to refresh. */
    override fun refreshCookies(cookieRefreshListener: ICookieRefreshListener) {
        cookieRefreshListener.onSuccess()
    }

    /**
     * Stand-in sign-in hand-off: the article SDK is given no login screen, so this opens the host
     * app's own start screen, where the reader can sign in.
     */
    override fun loginIntent(context: Context): Intent =
        context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()

    override suspend fun getCurrentUserAuthState(): AuthState =
        if (cookieProvider?.getCurrentAccountGUID().isNullOrEmpty()) AuthState.LoggedOut else AuthState.LoggedIn

    override fun onActivityResult(resultCode: Int, data: Intent?) {
        // The state is read from the cookie provider each time, so a result changes nothing here.
    }
}
