package com.yahoo.canvass.stream.utils

import com.yahoo.canvass.api.Canvass

/** Whether the reader is signed in, as the host's cookie provider tells it. */
object UserAuthUtils {

    /** UNVERIFIED: no signed-in user stands behind the reader's actions (they need a sign-in first). */
    enum class AuthStatus { VERIFIED, UNVERIFIED }

    @JvmStatic
    val authStatus: AuthStatus
        get() = if (isUserSignedIn()) AuthStatus.VERIFIED else AuthStatus.UNVERIFIED

    /** Signed in means the host hands cookies for the user. */
    @JvmStatic
    fun isUserSignedIn(): Boolean =
        !Canvass.getInstance().config.cookieProvider?.getYTCookies().isNullOrEmpty()
}
