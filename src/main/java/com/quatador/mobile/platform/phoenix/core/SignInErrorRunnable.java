/*
 * When run, shows a sign-in error on an AuthActivity, picking the message from the stored
 * SignInException and passing the SignInErrorDisplay through to AuthActivity.showError.
 */
package com.quatador.mobile.platform.phoenix.core;

import androidx.compose.foundation.lazy.layout.SignInErrorDisplay;
import net.openid.appauth.AuthorizationException;

public final class SignInErrorRunnable implements Runnable {

    public final SignInErrorDisplay errorDisplay;

    public final SignInException signInException;

    public final AuthActivity activity;

    public SignInErrorRunnable(AuthActivity activity, SignInException exception, SignInErrorDisplay errorDisplay) {
        this.activity = activity;
        this.signInException = exception;
        this.errorDisplay = errorDisplay;
    }

    @Override
    public final void run() {
        // Only AppAuth's general network error code selects the no-internet message. A null
        // exception, or any other code, gets the generic try-again text.
        if (signInException != null && AuthorizationException.GeneralErrors.NETWORK_ERROR.code == signInException.getErrorCode()) {
            AuthActivity.showError(activity, activity.getString(R.string.phoenix_no_internet_connection), errorDisplay);
        } else {
            AuthActivity.showError(activity, activity.getString(R.string.phoenix_try_again_error), errorDisplay);
        }
    }
}
