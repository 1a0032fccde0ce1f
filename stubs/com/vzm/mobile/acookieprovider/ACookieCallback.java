// Part of the stand-in A-cookie provider (see ACookieProvider).
package com.vzm.mobile.acookieprovider;

public interface ACookieCallback {
    void onACookieReady(ACookieData aCookieData);
}
