/*
 * Compares two HttpCookies: the name and value match exactly, the domain and path ignore case, and
 * the expiry compares only whether each has expired.
 */
package com.yahoo.data.bcookieprovider.util;

import java.net.HttpCookie;

public final class Utils {
    private Utils() {
    }

    /** Same name, value, domain, path and expiry state; two nulls are the same. */
    public static boolean isCookieSame(HttpCookie a, HttpCookie b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.getName().equals(b.getName())
                && a.getValue().equals(b.getValue())
                && eq(a.getDomain(), b.getDomain())
                && eq(a.getPath(), b.getPath())
                && a.hasExpired() == b.hasExpired();
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
