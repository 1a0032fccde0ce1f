// Part of the stand-in A-cookie provider (see ACookieProvider): one set of A cookies
// (A1, optional A3, optional PCE) as cookie values and as HttpCookies.
package com.vzm.mobile.acookieprovider;

import java.net.HttpCookie;
import java.util.Objects;

public final class ACookieData {
    private final String a1CookieString;
    private final String a3CookieString;
    private final String pceCookieString;

    public ACookieData(String a1CookieString, String a3CookieString) {
        this(a1CookieString, a3CookieString, null);
    }

    public ACookieData(String a1CookieString, String a3CookieString, String pceCookieString) {
        this.a1CookieString = a1CookieString;
        this.a3CookieString = a3CookieString;
        this.pceCookieString = pceCookieString;
    }

    public String getA1CookieString() {
        return a1CookieString;
    }

    public String getA3CookieString() {
        return a3CookieString;
    }

    public String getPceCookieString() {
        return pceCookieString;
    }

    /** The secure twin of the A1 cookie, as a header value. */
    public String getA1sCookieString() {
        return "A1S=" + a1CookieString;
    }

    public HttpCookie getA1CookieHttpCookie() {
        return cookie("A1", a1CookieString);
    }

    /** Null when there is no A3 cookie. */
    public HttpCookie getA3CookieHttpCookie() {
        return a3CookieString == null || a3CookieString.isEmpty() ? null : cookie("A3", a3CookieString);
    }

    private static HttpCookie cookie(String name, String value) {
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setPath("/");
        cookie.setVersion(0);
        return cookie;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ACookieData)) {
            return false;
        }
        ACookieData other = (ACookieData) o;
        return Objects.equals(a1CookieString, other.a1CookieString)
                && Objects.equals(a3CookieString, other.a3CookieString)
                && Objects.equals(pceCookieString, other.pceCookieString);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a1CookieString, a3CookieString, pceCookieString);
    }
}
