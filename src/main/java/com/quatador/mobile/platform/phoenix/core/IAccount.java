package com.quatador.mobile.platform.phoenix.core;

import android.content.Context;

import java.net.HttpCookie;
import java.util.List;

/** A signed-in account as the app sees it. */
public interface IAccount extends com.quatador.mobile.privacy.IPrivacyAccount {

    String getGUID();

    @androidx.annotation.NonNull
    String getUserName();

    String getDisplayName();

    String getFirstName();

    String getLastName();

    String getImageUri();

    /** The account's cookies (Y, T and the others the sign-in service set). */
    List<HttpCookie> getCookies();

    /** When the cookies expire, in seconds since the epoch. */
    long getCredentialsExpiryTimeInSeconds();

    /** False once the account was signed out or its access revoked. */
    boolean isActive();

    void refreshToken(Context context, OnRefreshTokenResponse response);
}
