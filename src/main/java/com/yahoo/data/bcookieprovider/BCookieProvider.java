package com.yahoo.data.bcookieprovider;

import java.net.HttpCookie;
import java.util.List;

/** Gives the device's B cookie and the cookies kept with it. */
public interface BCookieProvider {

    /** Code 0: done with a B cookie; other codes tell what failed. */
    interface CompletionCallback {
        void onCompleted(int code, BCookieProvider provider);
    }

    interface CookieChangeObserver {
        void onCookieChanged(BCookieProvider provider, CookieData data);
    }

    /** The data as it stands now; it may not hold a B cookie yet. */
    CookieData getCookieData();

    /** Waits (briefly) for the B cookie to be loaded or made, then gives the data. */
    CookieData getCachedCookieData();

    void refresh(CompletionCallback callback);

    /** Keeps the cookies with the B cookie; a cookie with max-age 0 removes the one of that name. */
    void setCookies(List<HttpCookie> cookies, CompletionCallback callback);

    void addCookieChangeObserver(CookieChangeObserver observer);
}
